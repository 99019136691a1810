/*
 * Command-line tool that builds manifest.hash for the directory named by its first argument. It
 * gathers every file's path relative to that directory and stops if any path contains the chunk
 * marker or if a manifest already exists. It then hashes each file, splitting large ones in place,
 * and writes the manifest into the directory. Exit code 2 means a chunk was found, and 1 means any
 * other failure.
 */
package com.elrorio.copilot.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class PrepareManifest {
	public static void main(String[] arg) {
		
		if(arg.length < 1) {
			printUsage();
			System.exit(1);
		}
		File inputDir = new File(arg[0]);
		if(!inputDir.exists() || !inputDir.isDirectory()) {
			System.out.println("Error: " + inputDir.getAbsolutePath() + " is not a directory");
			printUsage();
			System.exit(1);
		}
		
		ArrayList<String> fileList = new ArrayList<String>();
		createRecursiveFileList(fileList, inputDir, "");
		if (fileList.size() == 0) {
			System.err.println("No contents under " + inputDir.getAbsolutePath());
			System.exit(1);
		}
		
		Iterator<String> iter = fileList.iterator();
		while(iter.hasNext()) {
			// A path containing CHUNK anywhere, including in a directory name, counts as a
			// leftover chunk.
			if(iter.next().indexOf(ManifestHash.CHUNK) > -1) {
				System.err.println("found a file chunk, clean the assets directory before using it!");
				System.exit(2);
			}
		}

		PrintWriter pw = null;
		try {
			File manifestFile = new File(inputDir, ManifestHash.FILENAME);
			if(manifestFile.exists()) {
				throw new IOException("manifest file already exists, clean the assets directory before trying again!");
			}
			ManifestHash manifest = new ManifestHash();
			iter = fileList.iterator();
			while(iter.hasNext()) {
				String filename = iter.next();
				manifest.addElement(ManifestHash.Element.createElementFromFile(inputDir, filename));
			}
			pw = new PrintWriter(new FileWriter(manifestFile));
			manifest.writeToStream(pw);
			// Setting pw to null keeps the finally block from closing it a second time.
			pw.close(); pw = null;
		} catch (IOException e) {
			System.err.println("Error: Cannot write " + ManifestHash.FILENAME + " file");
			e.printStackTrace();
			System.exit(1);
		} catch(NoSuchAlgorithmException e) {
			System.err.println("Hashing algorithm does not exist!");
			System.exit(1);
		} finally {
			if(pw != null) pw.close();
		}
	}
	
	/**
	 * Appends paths relative to root, joined with '/', depth first in the order list returns them.
	 * Entries starting with ".svn" are skipped at every level. The manifest file is skipped only
	 * at the top level, where path is empty.
	 */
	public static void createRecursiveFileList(ArrayList<String> fileList, File root, String path) {
		final String[] SKIP_DOT = {".svn"};
		final String M_HASH = ManifestHash.FILENAME;
		File curDir = new File(root, path);
		String[] entries = curDir.list();
		for(String entry : entries) {
			String relativePath = null;
			boolean skip = false;
			for(String s : SKIP_DOT) {
				if(entry.startsWith(s)) {
					skip = true;
					break;
				}
			}
			if(skip) {
				continue;
			}
			if(path.length() == 0) {
				if(entry.equals(M_HASH)) continue;
				relativePath = entry;
			} else {
				relativePath = path + '/' + entry;
			}
			File f = new File(curDir, entry);
			if(f.isFile()) {
				fileList.add(relativePath);
			} else if(f.isDirectory()) {
				createRecursiveFileList(fileList, root, relativePath);
			} else {
				// Entries that are neither a file nor a directory are reported and left out of the
				// list.
				System.err.println("Error: " + f.getAbsolutePath() + " is neither file nor directory!");
			}
		}
	}
	private static void printUsage() {
		System.out.println("Usage: PrepareManifest <target dir>\n" + 
				"  <target dir> is the directory containing the list of files to perform this hashing on\n" +
				"  if " + ManifestHash.FILENAME + " exists, it will be recreated anew.\n" +
				"  ex. ant CreateManifest c:\\devel\\src\\android\\java\\assets");
	}
}
