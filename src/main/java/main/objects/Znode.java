/*
 * Wraps one file, opened in the constructor with an append-mode buffered writer, a line reader and
 * a Scanner, so text can be appended plainly or as '#'-terminated entries and read back. readc and
 * read pull from the shared reader and Scanner, so each call advances them. deleteLastln rereads
 * the file through readFile, empties it, then writes the kept entries back through the same
 * append-mode writer. Writing methods are synchronized on the instance, and close releases all
 * three handles.
 */
package main.objects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.Scanner;

public class Znode {
	private BufferedWriter bufferWriter;
	private BufferedReader bufferReader;
	private Scanner sc;
	private String filename;
	public Znode() {
		
	}
	
	/**
	 * FileWriter in append mode creates a missing file, so the reader and Scanner opened next can
	 * find it; if any open fails, only a message is printed and handles not yet assigned stay
	 * null.
	 */
	public Znode(String filename) {
		this.filename = filename;
		try {
			bufferWriter = new BufferedWriter(new FileWriter(filename, true));
			bufferReader = new BufferedReader(new FileReader(filename));
			sc = new Scanner(new File(filename));
		} catch (IOException e) {
			System.err.println("***No scuh file " + filename + "!***");
		}
	}
	
	/**
	 * Consumes every remaining line and keeps the last; returns "" when none remain.
	 */
	public String read() {
		String s = "";
		while (sc.hasNextLine())
			s = sc.nextLine();
		return s;
	}
	
	/**
	 * Example: line "a#b#" splits to [a, b] because trailing empty fields are dropped, so "b" is
	 * returned; end of stream gives "".
	 */
	public String readc() {
		String s[] = null;
		try {
			String line = bufferReader.readLine();
			if (line != null) s = line.split("#");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (s != null) return s[s.length - 1];
		return "";
	}
	
	/**
	 * Uses its own Scanner, independent of the fields, and returns only the first line, or "" for
	 * an empty or missing file.
	 */
	public synchronized String readFile(String filename) {
		try (Scanner sc = new Scanner(new File(filename))) {
			if (sc.hasNext() == false) return "";
			return sc.nextLine();
		} catch (FileNotFoundException e) {
			System.err.println("***No scuh file " + filename + "!***");
		}
		return "";
	}
	
	public synchronized void appendln(String message) {
		try {
			bufferWriter.append(message + "\n");
			bufferWriter.flush();
		} catch (IOException e) { System.out.println("Cannot appendln"); }
	}
	
	public synchronized void append(String message) {
		try {
			bufferWriter.append(message);
			bufferWriter.flush();
		} catch (IOException e) { System.out.println("Cannot append"); }
	}
	
	/**
	 * The '#' terminator is what readc and deleteLastln split on.
	 */
	public synchronized void writec(String message) {
		try {
			bufferWriter.append(message + "#");
			bufferWriter.flush();
		} catch (IOException e) { System.out.println("Cannot writeln"); }
	}
	
	public synchronized void writeln(String message) {
		try {
			bufferWriter.append(message + "\n");
			bufferWriter.flush();
		} catch (IOException e) { System.out.println("Cannot writeln"); }
	}
	
	public synchronized void write(String message) {
		try {
			bufferWriter.append(message);
			bufferWriter.flush();
		} catch (IOException e) { System.out.println("Cannot write"); }
	}
	
	public synchronized void delete(String filename) {
		try {
			Files.delete(Paths.get(filename));
			System.out.println("Deletion successful.");
		} catch (NoSuchFileException e) {
			System.out.println("No such file/directory exists");
		} catch (DirectoryNotEmptyException e) {
			System.out.println("Directory is not empty.");
		} catch (IOException e) {
			System.out.println("Invalid permissions.");
		}
	}
	
	public synchronized void deleteLastln() {
		// Example: "a#b#c#" splits to [a, b, c] and the loop writes back "a#b#"; only the first
		// line is considered.
		String s[] = readFile(filename).split("#");
		try {
			// truncate the file, then write back all entries except the last
			PrintWriter writer = new PrintWriter(filename);
			writer.print("");
			writer.close();
			for (int i =0;i < s.length - 1; i++)
				bufferWriter.append(s[i] + "#");
			// Flushing makes the rewritten entries reach the file before the method returns.
			bufferWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void close() throws IOException {
		bufferWriter.close();
		bufferReader.close();
		sc.close();
	}
}
