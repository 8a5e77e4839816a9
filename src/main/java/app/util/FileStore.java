/*
 * Keeps files in the app's private directories obtained through Context.getDir, and adds one HTTP
 * download helper. Objects are stored with Java serialization. The transformed writer serializes
 * to a byte array, passes it through AuthStateManager.encode and stores that array via
 * writeObjectFile. The transformed readers reverse this with the matching decode, so data must be
 * read back with the reader that fits its encoding. Callers reach the single instance through
 * getInstance. The read, write, delete and download methods catch their exceptions and report
 * failure as false or null, or silently in writeTextFile.
 */
package app.util;

import com.ixvano.android.dcard.DCardApplication;
import android.content.Context;
import android.text.TextUtils;

import com.ixvano.android.ocsplib.ConnectionHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * File store access helper.
 *
 */
public class FileStore {

	private static final String DIR_BASE;
	
	private Context context;

	/**
	 * Created at most once by init; later init calls keep the first context.
	 */
	private static FileStore instance = null;

	public static void init(Context context) {
		if (FileStore.instance == null) {
			FileStore.instance = new FileStore(context);
		}
	}
	
	private FileStore(Context context) {
		this.context = context;
	}

	public static FileStore getInstance() {
		// Creates the instance from the application context on first use; the exception below is
		// reached only if init left it null.
		init(DCardApplication.getAppContext());
		if (instance != null) {
			return instance;
		}
		int seed = StringTable.seed();
		throw new IllegalStateException(StringTable.decode(-62, seed * 2 % seed == 0 ? "" : StringTable.decode(65, ""))); //$NON-NLS-1$
	}


    /**
     * Copies the response body of url into out and returns true only when the whole copy finished;
     * any exception, including a failed certificate check, gives false. out is closed in the
     * finally block, so the caller cannot reuse it.
     */
    public boolean copyUrlToStream (final String url, final OutputStream out) {
        boolean ret = false;
        HttpURLConnection connection = null;
        BufferedInputStream reader = null;
        BufferedOutputStream writer = null;
        String errReason = "";
        String errDetail = "";
        try {

            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 30000 ms, so a connect or read that stalls for 30 seconds fails and
            // the method returns false.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int seed = StringTable.seed();
            // Only a URL whose lowercased form starts with the decoded prefix gets the certificate
            // check below.
            boolean isHttps = url.toLowerCase().startsWith(StringTable.decode(3, seed * 5 % seed != 0 ? StringTable.decode(60, "") : ""));

            if (isHttps) {
                // OCSPリクエスト
                ConnectionHandler handler = new ConnectionHandler(connection);
                // Each catch records a reason and the exception text and then rethrows. The
                // finally logs them through AnalyticsTracker only when errDetail was set, that is
                // after a failure. The rethrow reaches the outer catch, which returns false.
                try {
                    handler.verify();
                } catch (final SSLHandshakeException e) {
                    errDetail = e.toString();
                    seed = StringTable.seed();
                    errReason = StringTable.decode(1225, seed * 2 % seed != 0 ? StringTable.decode(124, "") : "");
                    throw e;
                } catch (final SSLPeerUnverifiedException e) {
                    errDetail = e.toString();
                    seed = StringTable.seed();
                    errReason = StringTable.decode(175, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 81));
                    throw e;
                } catch (final IOException e) {
                    errDetail = e.toString();
                    seed = StringTable.seed();
                    errReason = StringTable.decode(-23, seed * 3 % seed != 0 ? StringTable.decode(81, "") : "");
                    throw e;
                } catch (final Exception e) {
                    errDetail = e.toString();
                    seed = StringTable.seed();
                    errReason = StringTable.decode(117, seed * 3 % seed == 0 ? "" : StringTable.decode(2, ""));
                    throw e;
                } finally {
                    if (!TextUtils.isEmpty(errDetail)) {
                        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        tracker.logRequestDetail(errReason, errDetail, url);
                    }
                }

            }

            // read web contents
            reader = new BufferedInputStream(connection.getInputStream(), 8 * 1024);
            // Both streams use 8 * 1024 = 8192-byte buffers; the loop moves one byte at a time
            // until read returns -1 at end of stream.
            writer = new BufferedOutputStream(out, 8 * 1024);

            int readByte = 0;
            while ((readByte = reader.read()) != -1) {
                writer.write(readByte);
            }

            ret = true;
        } catch (final Exception e) {
            ret = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Cleanup runs on success and on failure; close errors are ignored so they cannot
            // change the returned value.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (final IOException ioe) {
            }
        }
        return ret;
    }

	/**
	 * Builds a path inside the private directory named category, which getDir creates if it is
	 * absent; the file itself is not created.
	 */
	public File getCacheFile(String category, String key) {
		return new File(context.getDir(category, Context.MODE_PRIVATE), key);
	}

	/**
	 * Deletes name, including the contents of a directory through FileUtils.deleteRecursively, and
	 * returns that result; a RuntimeException gives false.
	 */
	public boolean deleteFile(String category, String name) {

		boolean ret = false;
		try {
			File dir = context.getDir(category, Context.MODE_PRIVATE);
			File file = new File(dir, name);
			ret = FileUtils.deleteRecursively(file);
			if (ret == false) {
				if (file.isDirectory()) {
					file.listFiles();
				}
			}
		}
		catch (RuntimeException e) {
		}

		return ret;
	}


	/**
	 * Returns null when the directory is missing or is not a directory, and an empty list when
	 * list returns null. Otherwise it returns the names accepted by filter, or all names if filter
	 * is null.
	 */
	public List listFileNames(String dirname, FilenameFilter filter) {
		File dir = context.getDir(dirname, Context.MODE_PRIVATE);

		List ret = null;
		if (dir.exists() && dir.isDirectory()) {
			String[] arr = dir.list(filter);
			ret = new java.util.ArrayList();
			if (arr != null) {
				ret.addAll(Arrays.asList(arr));
			}
		}

		return ret;

	}

	/**
	 * Gives the same path as getCacheFile for the same arguments.
	 */
	public File getDirFile(String category, String key) {
		return new File(context.getDir(category, Context.MODE_PRIVATE), key);
	}


	/**
	 * 難読化を解除してシリアライズデータを取得する。
	 * 取得できなかった場合はファイルを削除する。
	 */
	public Object readTransformedObject(String dirName, String fileName) {
		// The object is returned only by the early return on the success path. A missing file, a
		// null decode, a file that is not a byte[] (ClassCastException) or any other exception
		// falls through to deleteFile, so a bad entry is removed and null is returned.
		Object objRead = null;
		ObjectInputStream readStream;
		ByteArrayInputStream bais;
		try {
			byte[] sourceData = (byte[])readObjectFile(dirName, fileName);
			if(sourceData != null){
				byte[] ret = AuthStateManager.decode(sourceData);
				if (ret != null) {
					bais = new ByteArrayInputStream(ret);
					try {
						readStream = new ObjectInputStream(bais);
						try {
							objRead = readStream.readObject();
						}
						finally {
							readStream.close();
						}
					}
					finally {
						bais.close();
					}
					return objRead;
				}

			}
		} catch (ClassNotFoundException ex) {
		} catch (IOException ex) {
		} catch (Exception ex) {
		}
		deleteFile(dirName, fileName);

		return objRead;
	}



	/**
	 * Returns null when the file is missing or reading fails; unlike the transformed readers, it
	 * never deletes the file.
	 */
	public Object readObjectFile(String categoryName, String key) {
		Object object = null;
		try {
			File dir = context.getDir(categoryName, Context.MODE_PRIVATE);
			File file = new File(dir, key);

			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				object = ois.readObject();
				ois.close();
				fis.close();
			}
		} catch (ClassNotFoundException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		}
		return object;
	}

	/**
	 * Same flow as readTransformedObject, but it decodes with AuthStateManager.decodeAlternate. A
	 * file is readable here only if decodeAlternate accepts its bytes, and a failure likewise
	 * deletes the file.
	 */
	public Object readAlternateObject(String categoryName, String key) {
		Object objRead = null;
		ObjectInputStream readStream;
		ByteArrayInputStream bais;
		try {
			byte[] sourceData = (byte[])readObjectFile(categoryName, key);
            if(sourceData != null) {
                byte[] ret = AuthStateManager.decodeAlternate(sourceData);
                if (ret != null) {
                    bais = new ByteArrayInputStream(ret);
                    try {
                        readStream = new ObjectInputStream(bais);
                        try {
                            objRead = readStream.readObject();
                        }
                        finally {
                            readStream.close();
                        }
                    }
                    finally {
                        bais.close();
                    }
                    return objRead;
                }
            }
		} catch (ClassNotFoundException ex) {
		} catch (IOException ex) {
		} catch (Exception ex) {
		}
		deleteFile(categoryName, key);
		return objRead;
	}


	/**
	 * Serializes s in memory, encodes the bytes and stores the resulting byte[] via
	 * writeObjectFile. Returns false if encode yields null or the write fails.
	 */
	public boolean writeTransformedObject(String categoryName, String key, Serializable s) {
		boolean result = false;
		ObjectOutputStream writeStream;
		ByteArrayOutputStream baos;
		try {
			baos = new ByteArrayOutputStream();
			writeStream = null;
			try {
				writeStream = new ObjectOutputStream(baos);
				writeStream.writeObject(s);
			} catch (IOException ex) {
			}
			finally {
				if(writeStream != null) {
					try {
						writeStream.close();
					} catch (IOException ex) {
					}
				}
			}
			byte[] ret = AuthStateManager.encode(baos.toByteArray());
			baos.close();
			if (ret != null){
				result = writeObjectFile(categoryName, key, ret);
			}
		} catch (IOException ex) {
		} catch (RuntimeException e) {
		}
	return result;
    }

	/**
	 * Replaces any existing file with the serialized s. The parent check matters when fileName
	 * contains separators, for example "a/b.dat" needs subdirectory a, and a failed mkdirs returns
	 * false.
	 */
	public boolean writeObjectFile(String dirName, String fileName, Serializable s) {
		boolean result = false;
		try {
			File dir = context.getDir(dirName, Context.MODE_PRIVATE);
			File file = new File(dir, fileName);

			File parent = file.getParentFile();
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					return false;
				}
			}

			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(s);
			oos.close();
			fos.close();
			result = true;
		} catch (IOException e) {
		} catch (RuntimeException e) {
		}
		return result;
	}

	/**
	 * Overwrites the file with str in the platform default charset; failures are silent, so
	 * callers cannot tell whether anything was written.
	 */
	public void writeTextFile(String dirName, String fileName, String str) {

		try {
			File dir = context.getDir(dirName, Context.MODE_PRIVATE);
			File file = new File(dir, fileName);

			File parent = file.getParentFile();
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					return;
				}
			}

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(str.getBytes());
			fos.close();
		}
		catch (IOException e) {
		}
		catch (RuntimeException e) {
		}
	}

	static {
		// Runs once at class load to fix DIR_BASE as a decoded name followed by File.separator.
		StringBuilder sb = new StringBuilder();
		int seed = StringDecoder.seed();
		sb.append(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(43, ""),
					1189)).append(File.separator);
		DIR_BASE = sb.toString();
	}
}
