/*
 * Checks that Pack.main joins the CSS files named in a list file, in list order, into one output
 * file, and prefixes each relative url() path with the base path plus that file's folder.
 */
package com.brimelin.pack;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packsListedFilesAndRewritesRelativeUrls() throws Exception {
		File root = tmp.getRoot();
		String enc = "ISO-8859-1";
		FileUtils.writeStringToFile(new File(root, "css/a.css"), "a{background:url(img/a.png)}b{background:url(/abs.png)}f{src:url(https://cdn/f.woff)}\n", enc);
		// The é checks that a non-ASCII character survives unchanged; bare and quoted relative
		// urls get rewritten, while root-relative, https and data urls stay as written.
		FileUtils.writeStringToFile(new File(root, "css/sub/b.css"), "p{content:'\u00e9';background:url('b.png')}i{background:url(\"c.png\")}q{background:url(data:x)}\n", enc);
		FileUtils.writeStringToFile(new File(root, "tools/list.txt"), "../css/sub/b.css\n../css/a.css\n", enc);
		// The counters are static, so they are reset to keep earlier runs out of the totals
		// asserted below.
		Pack.count = Pack.scount = 0;
		Pack.main(new String[]{"/app/", "list.txt", "all.css", root + "/tools/", enc});
		assertEquals("p{content:'\u00e9';background:url('/app/css/sub/b.png')}i{background:url(\"/app/css/sub/c.png\")}q{background:url(data:x)}\n"
				+ "a{background:url(/app/css/img/a.png)}b{background:url(/abs.png)}f{src:url(https://cdn/f.woff)}\n",
				FileUtils.readFileToString(new File(root, "tools/all.css"), enc));
		// The two files hold three relative urls and six url() references in all.
		assertEquals(3, Pack.count);
		assertEquals(6, Pack.scount);
	}
}
