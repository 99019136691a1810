/*
 * Builds, reads and writes a manifest that records, for each asset file, its relative name, MD5
 * hash, chunk count and byte size. The nested Element holds one record: createElementFromFile
 * hashes a file and then splits it into chunk files if it is over 1 MiB. ManifestHash keeps
 * Elements in insertion order and serialises them as one version header line followed by one
 * tab-separated line per Element. readFromStream parses that text back, accepting version 1 lines,
 * which have no size, and current version 2 lines.
 */
package com.elrorio.copilot.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ManifestHash {
	
	/**
	 * One manifest record; filesize is -1 when it is unknown, as for version 1 lines.
	 */
	public static class Element {
		public String filename;
		public String hash;
		public int numChunks;
		public long filesize;
		public Element(String filename, String hash, int numChunks) {
			this(filename, hash, numChunks, -1);
		}
		public Element(String filename, String hash, int numChunks, long filesize) {
			this.filename = filename;
			this.hash = hash;
			this.numChunks = numChunks;
			this.filesize = filesize;
		}
		@Override
		public String toString() {
			// This four-field, tab-separated form is exactly the version 2 line that
			// readFromStream parses, so writeToStream relies on it.
			return filename + "\t" + hash + "\t" + numChunks + "\t" + filesize;
		}
		@Override
		public boolean equals(Object o) {
			// Filename and hash compare case-insensitively and filesize exactly; numChunks is not
			// compared, so records that differ only in chunk count are equal.
			boolean result = false;
			if(o instanceof Element) {
				Element other = (Element)o;
				if(filename.equalsIgnoreCase(other.filename) &&
						filesize == other.filesize) {
					result = hash.equalsIgnoreCase(other.hash);
				}
			}
			return result;
		}
		/**
		 * The hash and size are taken from the whole file before splitFile runs, because splitting
		 * may delete the file.
		 */
		public static Element createElementFromFile(File inputDir, String filename) throws NoSuchAlgorithmException, IOException {
			File file = new File(inputDir, filename);
			long size = file.length();
			BufferedInputStream bis = null;
			String hash;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				hash = ManifestHash.getHash(bis);
			} finally {
				if(bis != null) bis.close();
			}
			int split = splitFile(file);
			return new Element(filename, hash, split, size);
		}
		/**
		 * Files up to 1 MiB stay whole and count as 1 chunk. Larger ones become name + CHUNK +
		 * index files in the same directory. For example, 2621440 bytes gives chunks 0 and 1 of
		 * 1048576 bytes and chunk 2 of 524288, and returns 3.
		 */
		private static int splitFile(File f) throws IOException {
			long length = f.length();
			final long MAX_NUM_BYTE = 1024 * 1024;
			final int BUFFER_SIZE = 16 * 1024;
			int ret;
			if(length <= MAX_NUM_BYTE) {
				ret = 1;
			} else { 
				// Write the file out in chunks of at most MAX_NUM_BYTE, then delete the original
				System.out.println("Splitting " + f.getAbsolutePath());
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				try {
					bis = new BufferedInputStream(new FileInputStream(f), BUFFER_SIZE);
					byte[] buffer = new byte[BUFFER_SIZE];
					ret = 0;
					while(length > 0) {
						File outFile = new File(f.getParentFile(), f.getName() + CHUNK + ret);
						bos = new BufferedOutputStream(new FileOutputStream(outFile), BUFFER_SIZE);
						// The cast to int cannot overflow, since the value is at most
						// MAX_NUM_BYTE.
						int writeSize = (int) Math.min(MAX_NUM_BYTE, length);
						length -= writeSize;
						while(writeSize > 0) {
							// read may return fewer bytes than asked, so the inner loop repeats
							// until this chunk's byte count is met.
							int read = bis.read(buffer, 0, Math.min(writeSize, buffer.length));
							if(read == -1) {
								throw new IOException("Unexpected end of file reading from " + f.getName() + " for " + outFile.getName());
							}
							bos.write(buffer, 0, read);
							writeSize -= read;
						}
						// Each chunk is closed before the next one is opened, so the finally block
						// only has the last stream to close.
						bos.close();
						ret++;
					}
				} finally {
					if(bis != null) bis.close();
					if(bos != null) bos.close();
				}
				// The original is removed only after every chunk has been written without an
				// exception.
				System.out.println("Deleting " + f.getAbsolutePath());
				f.delete();
			}
			return ret;
		}
	}
	private ArrayList<Element> elements = new ArrayList<ManifestHash.Element>();
	private int version;

	public static final String FILENAME = "manifest.hash";	
	public static final String CHUNK = "_chunk_";
	public static final int CURRENT_VERSION = 2;
	
	public ManifestHash(int version) {
		this.version = version;
	}
	public ManifestHash() {
		this(CURRENT_VERSION);
	}
	/**
	 * Throws IOException on an empty stream, a non-numeric or too-new version, or a malformed
	 * line; lineNum counts data lines from 1, after the header.
	 */
	public static ManifestHash readFromStream(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if(line==null) throw new IOException("stream contained no data");
		int version;
		try {
			version = Integer.parseInt(line);
		} catch(NumberFormatException e) {
			throw new IOException("Invalid file, version unreadable");
		}
		if(version > CURRENT_VERSION) throw new IOException("version is greater than expected");
		ManifestHash ret = new ManifestHash(version);
		int lineNum = 0;
		while((line = reader.readLine())!=null) {
			lineNum++;
			// This stays -1 for version 1 lines, whose chunk field runs to the end of the line.
			long filesize = -1;
			int ix1 = line.indexOf('\t');
			if(ix1 == -1) throw new IOException("missing tab on line #" + lineNum);
			String filename = line.substring(0, ix1);
			int ix2 = line.indexOf('\t', ix1 + 1);
			if(ix2 == -1) throw new IOException("missing tab on line #" + lineNum);
			String hash = line.substring(ix1 + 1, ix2);
			String chunkStr;
			if(version > 1) {
				int ix3 = line.indexOf('\t', ix2 + 1);
				if(ix3 == -1) throw new IOException("missing tab on line #" + lineNum);
				chunkStr = line.substring(ix2 + 1, ix3);
				String s = line.substring(ix3 + 1);
				try {
					filesize = Long.parseLong(s);
				} catch(NumberFormatException e) {
					throw new IOException("invalid file size on line #" + lineNum);
				}
			} else {
				chunkStr = line.substring(ix2 + 1);
			}
			int chunks;
			try {
				chunks = Integer.parseInt(chunkStr);
			} catch(NumberFormatException e) {
				throw new IOException("invalid chunk number on line #" + lineNum);
			}
			ret.addElement(new Element(filename, hash, chunks, filesize));
		}
		return ret;
	}
	/* Format:
		 *   <version>\n
		 *   repeat {
		 *     <file>\t<md5-hash>\t<num_chunks>\t<filesize>\n
		 *   }	
		 */
	public void writeToStream(PrintWriter pw) {
		// The header is always CURRENT_VERSION, even for a manifest read from version 1; those
		// elements print a filesize of -1.
		pw.println(CURRENT_VERSION); 
        for(Element e : elements) pw.println(e);
		pw.flush();
	}
	public void addElement(Element e) {
		elements.add(e);
	}
	public ArrayList<Element> getElements() {
		return elements;
	}
	/**
	 * Linear scan using Element.equals, so the match ignores chunk count.
	 */
	public boolean contains(Element check) {
		boolean found = false;
		for(Element e : elements) {
			if(check.equals(e)) {
				found = true;
				break;
			}
		}
		return found;
	}
	public int getVersion() {
		return this.version;
	}
	
	// MD5 of the whole stream as a lowercase hex string; closes the stream
	public static String getHash(InputStream is) throws NoSuchAlgorithmException, IOException {

		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		
		try {
			byte[] bytes = new byte[16 * 1024];
			int read;
			while ((read = is.read(bytes)) != -1) {
				messageDigest.update(bytes, 0, read);
			}

		} finally {
			if(is != null) is.close();
		}
		
		byte[] digest = messageDigest.digest();
		StringBuilder result = new StringBuilder();
		
		for(int i = 0; i < digest.length; i++) {
			// OR-ing with 0xFFFFFF00 always yields eight hex digits, and substring(6) keeps the
			// last two with a leading zero, so byte 0x0A becomes "0a".
			result.append(Integer.toHexString((digest[i] & 0xFF) | 0xFFFFFF00).substring(6));
		}
		
		return result.toString();   
	}	
}
