/*
 * Keeps a small on-disk cache of empty marker files whose names carry a key prefix, a version
 * number, a start time and an end time in epoch milliseconds. saveEntry replaces the files for a
 * prefix with a new one and then caps the directory size. checkEntry reads the file back and
 * returns its version while the current time lies inside its window, or 2 otherwise. setDirectory
 * must be called before either, and each change to the files happens under one static lock.
 */
package com.ixvano.android.ocsplib;

import codec.HexEncoder;
import strings.StringTable;
import text.StringDecoder;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

abstract class FileCache {
	/**
	 * Held around listing, deleting and creating in saveEntry and checkEntry, so that a lookup
	 * cannot pick a file that another thread is replacing or trimming.
	 */
	private final static Object lock = new Object();

	/**
	 * Accepts names ending with the suffix that saveEntry appends, so trimOldest counts only cache
	 * files and not other files in the directory.
	 */
	private static final FilenameFilter cacheFilter = new FilenameFilter() {

		@Override
		public boolean accept(File dir, String filename) {
			final int seed = StringTable.seed();
			return filename.endsWith(StringTable.decode(3021, seed * 2 % seed==0?"" : StringTable.decode(32, "")));
		}
	};

	private static File directory;

	/**
	 * Nothing is written when prefix or notAfter is null, or when the current time is before
	 * serverDate or after notAfter.
	 */
	static void saveEntry(String prefix, int version, Date serverDate, Date notAfter) {
		if (prefix == null) {
			final int seed = StringDecoder.seed();
			Log2.log(StringDecoder.decode(seed * 2 % seed==0?"" : StringTable.decode(21, ""), -30));
			return;
		}
		final long now = System.currentTimeMillis();

		if (now < serverDate.getTime() || (notAfter != null && now > notAfter.getTime())) {
			final int seed = StringDecoder.seed();
			Log2.log(StringDecoder.decode(seed * 2 % seed==0?"" : StringTable.decode(65, ""), 3));
			return;
		}
		if (notAfter == null) {
			final int seed = StringDecoder.seed();
			Log2.log(StringDecoder.decode(seed * 3 % seed!=0? StringDecoder.decode("", 112): "", 945));
			return;
		}
		// Entries are kept for at most one week.
		final long nowExpiry = now + 604800000L;

		final int suffixSeed = StringDecoder.seed();
		// The end time written is the earlier of now plus one week and notAfter: with now =
		// 1,000,000,000,000 the week limit is 1,000,604,800,000, so a notAfter of
		// 1,000,100,000,000 is used instead. CacheEntry reads version, start and end back from the
		// name's fields 2, 3 and 4.
		final StringBuilder nameBuilder = new StringBuilder()
			.append(prefix)
			.append("")
			.append(String.valueOf(version))
			.append("")
			.append(String.valueOf(serverDate.getTime()))
			.append("")
			.append((nowExpiry < notAfter.getTime()) ? String.valueOf(nowExpiry) : String.valueOf(notAfter.getTime()))
			.append(StringDecoder.decode(suffixSeed * 5 % suffixSeed==0?"" : StringDecoder.decode("", 29), 67));

		final int logSeed = StringDecoder.seed();
		Log2.log(StringDecoder.decode(logSeed * 2 % logSeed==0?"" : StringTable.decode(101, ""), -4) + nameBuilder.toString());

		synchronized (lock) {

			// Older files whose names start with this prefix are deleted before the new one is
			// created, so a later checkEntry normally finds a single match.
			clearPrefix(prefix);

			try {
				final File balance = new File(directory.getPath() + "" + nameBuilder);
				balance.createNewFile();
				final int seed = StringDecoder.seed();
				Log2.log(StringDecoder.decode(seed * 3 % seed!=0? StringDecoder.decode("", 14): "", 36) + nameBuilder);
			} catch (IOException | NullPointerException e) {
				final int seed = StringDecoder.seed();
				Log2.log(StringDecoder.decode(seed * 2 % seed==0?"" : StringTable.decode(49, ""), 1265) + e.getMessage());
			}

			// Runs after creation, so the new file is counted and, being just modified, is
			// normally among those kept.
			trimOldest();
		}
	}

	private static void clearPrefix(String q) {
		final File[] matches = listByPrefix(q);

		if (matches != null) {
			for (final File match : matches) {

				final int seed = StringTable.seed();
				Log2.log(StringTable.decode(-15, seed * 2 % seed==0?"" : StringTable.decode(94, "")) + match.getName());
				//noinspection ResultOfMethodCallIgnored
				match.delete();
			}
		}
	}

	/**
	 * The key is the hex digest of the issuer's X.500 name bytes followed by the serial number in
	 * lowercase hex (serial 255 gives "ff"). Returns null when the digest algorithm or charset is
	 * unavailable, and saveEntry stores nothing for a null prefix.
	 */
	static String certificateKey(X509Certificate certificate) {
		try {
			final int algorithmSeed = StringTable.seed();
			MessageDigest digest = MessageDigest.getInstance(StringTable.decode(85, algorithmSeed * 2 % algorithmSeed==0?"" : StringTable.decode(67, "")));
			final String issuer = certificate.getIssuerX500Principal().getName();
			final int charsetSeed = StringTable.seed();
			digest.update(issuer.getBytes(StringTable.decode(190, charsetSeed * 5 % charsetSeed!=0? StringDecoder.decode("", 33): "")));
			final String prefix = HexEncoder.encode(digest.digest());
			final String serial = certificate.getSerialNumber().toString(16);
			final int logSeed = StringTable.seed();
			Log2.log(StringTable.decode(4, logSeed * 2 % logSeed!=0? StringTable.decode(31, ""): "") + prefix + "" + serial);
			return prefix + "" + serial;
		} catch (NoSuchAlgorithmException e) {
			final int seed = StringTable.seed();
			Log2.log(StringTable.decode(20, seed * 2 % seed==0?"" : StringTable.decode(22, "")) + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			final int seed = StringTable.seed();
			Log2.log(StringTable.decode(1925, seed * 5 % seed!=0? StringDecoder.decode("", 100): "") + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns null when nothing matches or the directory cannot be listed. When several files
	 * match, they are sorted by end time with the latest first, every other one is deleted, and
	 * that first file is returned.
	 */
	private static File newestFile(String filter) {
		final File[] matches = listByPrefix(filter);

		if (matches == null) {
			final int seed = StringTable.seed();
			Log2.log(StringTable.decode(6, seed * 4 % seed==0?"" : StringTable.decode(89, "")));
			return null;
		} else if (matches.length == 0) {
			return null;
		} else if (matches.length == 1) {
			return matches[0];
		}

		final int seed = StringTable.seed();
		Log2.log(StringTable.decode(1377, seed * 5 % seed!=0? StringTable.decode(105, ""): ""));

		final List<File> fileList = Arrays.asList(matches);

		Collections.sort(fileList, new ExpiryComparator());

		for (int i = 1; i < fileList.size(); i++) {
			final int deleteSeed = StringTable.seed();
			Log2.log(StringTable.decode(575, deleteSeed * 4 % deleteSeed!=0? StringTable.decode(78, ""): "") + fileList.get(i).getName());
			//noinspection ResultOfMethodCallIgnored
			fileList.get(i).delete();
		}

		return fileList.get(0);
	}

	/**
	 * File.listFiles returns null when the directory is missing or unreadable; both callers check
	 * for this. The match is a plain startsWith, so the files of a longer prefix that begins with
	 * this one also match.
	 */
	private static File[] listByPrefix(String filename) {
		final FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith(filename);
			}
		};
		return directory.listFiles(filter);
	}

	static void setDirectory(File dir) {
		directory = dir;
	}

	static boolean hasDirectory() {
		return directory != null && directory.exists();
	}

	/**
	 * Once more than 100 cache files exist, they are sorted most recently modified first and
	 * everything from index 50 on is deleted, so 120 files drop to 50. checkEntry touches each
	 * file it hits, so entries in use survive.
	 */
	private static void trimOldest() {
		final File[] matches = directory.listFiles(cacheFilter);

		if (matches == null) {
			return;
		}

		if (matches.length > 100) {
			final int seed = StringDecoder.seed();
			Log2.log(StringDecoder.decode(seed * 2 % seed!=0? StringDecoder.decode("", 47): "", 5));
			final List<File> fileList = Arrays.asList(matches);

			Collections.sort(fileList, new ModifiedComparator());

			for (int i = 50; i < fileList.size(); i++) {
				final int deleteSeed = StringDecoder.seed();
				Log2.log(StringDecoder.decode(deleteSeed * 2 % deleteSeed!=0? StringDecoder.decode("", 96): "", -95) + fileList.get(i).getName());

				//noinspection ResultOfMethodCallIgnored
				fileList.get(i).delete();
			}
		}
	}

	/**
	 * Returns 2 when no file exists or now is outside the window, which is exclusive at both ends:
	 * start 1000 and end 2000 accept 1500 but reject 1000 and 2000. A rejected file is deleted. A
	 * hit sets the modification time to now for trimOldest.
	 */
	static int checkEntry(String prefix) {
		synchronized (lock) {
			final File newest = newestFile(prefix);
			if (newest == null) {
				final int seed = StringTable.seed();
				Log2.log(StringTable.decode(141, seed * 3 % seed == 0? "" : StringTable.decode(39, "")));
				return 2;
			}

			final int seed = StringTable.seed();
			Log2.log(StringTable.decode(3843, seed * 3 % seed == 0? "" : StringTable.decode(9, "")) + newest.getName());

			// A name without numeric fields at positions 2 to 4 makes this throw an unchecked
			// exception, which checkEntry does not catch.
			CacheEntry entry = new CacheEntry(newest.getName());

			final long now = System.currentTimeMillis();

			if (now <= entry.getStart() || now >= entry.getEnd()) {
				final int expiredSeed = StringTable.seed();
				Log2.log(StringTable.decode(4,
						expiredSeed * 5 % expiredSeed!=0? StringTable.decode(32, "")
						: "") + newest.getName()
				);
				//noinspection ResultOfMethodCallIgnored
				newest.delete();
				return 2;
			}

			//noinspection ResultOfMethodCallIgnored
			newest.setLastModified(now);

			final int versionSeed = StringTable.seed();
			Log2.log(StringTable.decode(405, versionSeed * 5 % versionSeed!=0? StringTable.decode(107, ""): "") + entry.getVersion());

			return entry.getVersion();
		}
	}

	private static class CacheEntry {
		private final int version;
		private final long start;
		private final long end;

		public long getEnd() {
			return end;
		}

		public int getVersion() {
			return version;
		}

		public long getStart() {
			return start;
		}

		public CacheEntry(String name) {
			final int seed = StringTable.seed();
			final String[] fields = name.split(StringTable.decode(
				171,
				seed * 2 % seed==0? "" : StringDecoder.decode("", 66)
			));

			version = Integer.parseInt(fields[2]);
			start = Long.parseLong(fields[3]);
			end = Long.parseLong(fields[4]);
		}
	}

	/**
	 * Sorts the most recent first: other minus one is positive when other is newer. Math.signum
	 * keeps the sign of the long difference, which a plain int cast could flip.
	 */
	private static class ModifiedComparator implements Comparator, Serializable {
		public int compareByModified(File one, File other) {
			if (one == null || other == null) {
				return 0;
			}

			return (int) Math.signum(other.lastModified() - one.lastModified());
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareByModified((File) o1, (File) o2);
		}
	}

	/**
	 * Sorts by end time with the latest first, parsing both names through CacheEntry on every
	 * comparison.
	 */
	private static class ExpiryComparator implements Comparator, Serializable {
		public int compareByExpiry(File one, File other) {
			if (one == null || other == null) {
				return 0;
			}

			CacheEntry oneEntry = new CacheEntry(one.getName());
			CacheEntry otherEntry = new CacheEntry(other.getName());

			return (int) Math.signum(otherEntry.getEnd() - oneEntry.getEnd());
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareByExpiry((File) o1, (File) o2);
		}
	}
}
