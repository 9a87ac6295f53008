/*
 * Tests Znode against real files in a JUnit temporary folder, checking the file's bytes after
 * writes and the values its read methods return. Helpers seed a fresh file with text, read a file
 * back whole, and capture what a call prints to standard output. Entries from writec end in '#',
 * and reads move forward through the file, so several tests depend on the order of calls on one
 * node.
 */
package main.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZnodeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call makes a new, uniquely named file, so tests start from known bytes.
	 */
	private File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f;
	}

	private String bytes(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	/**
	 * The finally restores the old stream even if r throws, so later tests still print normally.
	 */
	private String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void openKeepsExistingContent() throws Exception {
		File f = file("old\n");
		new Znode(f.getPath()).write("new");
		assertEquals("old\nnew", bytes(f));
	}

	@Test
	public void writeTextAndReadLatestLine() throws Exception {
		File f = new File(tmp.getRoot(), "node.txt");
		Znode n = new Znode(f.getPath());
		n.writeln("one");
		n.appendln("two");
		n.append("thr");
		n.write("ee");
		assertEquals("one\ntwo\nthree", bytes(f));
		assertEquals("three", n.read());
	}

	@Test
	public void addEntriesAndReadLastEntry() throws Exception {
		File f = file("");
		Znode n = new Znode(f.getPath());
		n.writec("a");
		n.writec("b");
		assertEquals("a#b#", bytes(f));
		assertEquals("b", n.readc());
	}

	@Test
	public void deleteLastlnDropsLastEntryAndWritesGoOnAtNewEnd() throws Exception {
		File f = file("a#b#c#");
		Znode n = new Znode(f.getPath());
		n.deleteLastln();
		assertEquals("a#b#", bytes(f));
		n.writec("d");
		assertEquals("a#b#d#", bytes(f));
		// A read between the two deletions must not change which entry deleteLastln removes, so
		// the file again ends at a#b#.
		n.read();
		n.deleteLastln();
		assertEquals("a#b#", bytes(f));
	}

	@Test
	public void readFileGivesFirstLine() throws Exception {
		assertEquals("first", new Znode().readFile(file("first\nsecond\n").getPath()));
	}

	@Test
	public void deleteRemovesFile() throws Exception {
		File f = file("x");
		assertTrue(out(() -> new Znode().delete(f.getPath())).contains("Deletion successful."));
		assertFalse(f.exists());
	}

	@Test
	public void endOfFileAndMissingFileGiveEmpty() throws Exception {
		Znode n = new Znode(file("a#\n").getPath());
		assertEquals("a#", n.read());
		// Past the only line, read gives an empty string. readc then yields a, the entry without
		// its '#', and after that an empty string.
		assertEquals("", n.read());
		assertEquals("a", n.readc());
		assertEquals("", n.readc());
		assertEquals("", new Znode().readFile(new File(tmp.getRoot(), "missing").getPath()));
	}

	@Test
	public void nodeInMissingFolderDoesNotThrow() {
		File f = new File(tmp.getRoot(), "no/such/node.txt");
		new Znode(f.getPath());
		// A node whose parent folders don't exist must neither throw nor create the file.
		assertFalse(f.exists());
	}

	@Test
	public void deleteOfNonEmptyFolderOrMissingFileSaysSo() throws Exception {
		File dir = tmp.newFolder();
		new File(dir, "child").createNewFile();
		String printed = out(() -> new Znode().delete(dir.getPath()));
		assertTrue(printed.contains("Directory is not empty."));
		assertFalse(printed.contains("Deletion successful."));
		assertTrue(dir.exists());
		printed = out(() -> new Znode().delete(new File(dir, "missing").getPath()));
		// trim drops the line ending that println adds, so this message must be the only output.
		assertEquals("No such file/directory exists", printed.trim());
	}
}
