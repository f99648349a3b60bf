package com.brimelin.pack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/** 
 * Pack is Very simple Tools. 
 * 1.Reading the file Encoding by Encode Argument(Args 4).OR default "utf-8".
 * 2.Read pack-list file,Loop Char Put the File content into the string.
 * 3.Convert URL Content, Add the context you passed in as a param,(Args[0]).OR default "/"
 * 4.Write pack file from string.
 *
 */
public class Pack {
	
	static String base = "";
	
	public static void main(String[] args) throws IOException {
		String contextPath = "/";
		String encoding = "utf-8";
		String packFile = "pack-list-css.txt";
		String packTarget = "pack-all.css";
		if(args!=null && args.length>=1){
			contextPath = args[0];
		}
		
		if(args!=null && args.length>=2){
			packFile = args[1];
		}
		
		if(args!=null && args.length>=3){
			packTarget = args[2];
		}
		
		if(args!=null && args.length>=4){
			base = args[3];
		}
		
		if(args!=null && args.length>=5){
			encoding = args[4];
		}
		// Base is joined by plain concatenation, so it must end with a separator.
		File list = new File(base+packFile);
		List<String> fileList = FileUtils.readLines(list, encoding);
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<fileList.size();i++){
			String fileName = fileList.get(i);
			File f = new File(base+fileName);
			String content = FileUtils.readFileToString(f, encoding);
			sb.append(convertUrl(fileName, contextPath, content));
		}
		FileUtils.writeStringToFile(new File(base+packTarget), sb.toString(),encoding);
		System.out.println(scount+"/"+count);
	}

	public static int count = 0;
	
	public static int scount = 0;
	
	private static String convertUrl(String fileName, String contextPath,
			String content) {
		// Drops the first three characters and keeps the directory part, so "../css/main.css"
		// gives "css/". An entry with no "/" throws StringIndexOutOfBoundsException.
		String prefix = fileName.substring(3, fileName.lastIndexOf("/")+1);
		// The non-greedy match ends at the first ")" and is case-sensitive, so "URL(" is not
		// rewritten.
		ArrayList<String> urls = getUrl(content,"url\\(.*?\\)");
		for(String url : urls){
			String urlContent = getUrlContent(url);
			scount++;
			// data URIs, absolute paths and http(s) addresses are left untouched
			if(!urlContent.startsWith("data:") && !urlContent.startsWith("/") && !urlContent.startsWith("http:") && !urlContent.startsWith("https:")){
				// With context "/" and prefix "css/", "img/a.png" becomes "/css/img/a.png".
				String newUrl = url.replace(urlContent, contextPath+prefix+urlContent);
				content = content.replace(url, newUrl);
				count++;
			}
		}
		return content;
	}
	
	
	private static String getUrlContent(String url){
		// Strips "url(", the closing ")" and the spaces inside them.
		url = url.substring(4, url.length()-1).trim();
		if(url.startsWith("'") || url.startsWith("\"")){
			url = url.substring(1, url.length()-1);
		}
		return url;
	}

	private static ArrayList<String> getUrl(String content,String rex){
		ArrayList<String> list = new ArrayList<>();
		Pattern p = Pattern.compile(rex); 
        Matcher m = p.matcher(content); 

        while(m.find()){ 
        	list.add(m.group(0));
        }
		return list;
	}
	
	
}
