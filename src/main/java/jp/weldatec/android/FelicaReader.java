/*
 * Runs a FeliCa card reader flow and decodes the blocks it reads. launchAndWait starts
 * ReaderActivity and then blocks on a one-shot latch. One of the notify methods releases that
 * latch and records the outcome in a single static ReadState, which every call shares and returns.
 * canReadBlock16527 and canReadBlock16523 probe whether one block of a service can be read,
 * treating FelicaException ID 5 / type 11 as "not available". parseIdBlock and parseDataBlock
 * decode lists of 16-byte blocks into SdkOptions and StatusRecord by reading fixed byte offsets,
 * and checkCardFlag chains a block read into parseIdBlock. Logging throughout runs only when
 * DebugLog.enabled is set.
 */
package jp.weldatec.android;

import android.content.Context;
import android.content.Intent;

import com.pelsaria.mfc.Block;
import com.pelsaria.mfc.BlockList;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keys.KeyTable;
import seeds.SeedTable;

class FelicaReader {

	/**
	 * Single shared result holder created once in the static initializer; launchAndWait returns
	 * this same instance every time, so callers see later notifications overwrite it.
	 */
	private static ReadState state;
	static {
		try {state = new ReadState();} catch (CryptoException e) {}
	}

	/**
	 * Mutable outcome of one reader session, written by the notify methods and read by the caller
	 * of launchAndWait.
	 */
	static class ReadState {
		/**
		 * 0 after notifyResult, 2 after notifyFailure, 4 after notifyCancelled; 3 is set before
		 * waiting and stays if no notification arrives before the timeout.
		 */
		public int status;
		/**
		 * resultCode and resultExtra are set only by notifyResult and are never cleared by
		 * launchAndWait, so after a failure, cancel or timeout they still hold an earlier
		 * session's values.
		 */
		public int resultCode;
		public int resultExtra;
		public ReadState() {
			if (DebugLog.enabled) {
				int seed = SeedTable.seed();
				String tag = StringDecoder.toString(371, SeedTable.decode(seed * 2 % seed != 0 ? KeyTable.decode(84, "") : "", 5));
				int seed2 = SeedTable.seed();
				DebugLog.debug(tag, TextDecoder.substring(SeedTable.decode(seed2 * 3 % seed2 == 0 ? "" : KeyTable.decode(118, ""), 765), 7));
			}
			status = 3;
			if (DebugLog.enabled) {
				int seed = SeedTable.seed();
				String tag = TextDecoder.substring(SeedTable.decode(seed * 5 % seed != 0 ? SeedTable.decode("", 125) : "", 4), 155);
				int seed2 = SeedTable.seed();
				DebugLog.info(tag, TextDecoder.substring(SeedTable.decode(seed2 * 3 % seed2 != 0 ? KeyTable.decode(8, "") : "", 5), 63));
			}
		}
	}

	/**
	 * Records a successful outcome with its result and type values and releases the waiting
	 * caller.
	 */
	static void notifyResult(int result, int type) {
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = TextDecoder.substring(SeedTable.decode(seed * 2 % seed != 0 ? SeedTable.decode("", 46) : "", 6), -40);
			StringBuilder message = new StringBuilder();
			int seed2 = SeedTable.seed();
			message.append(TextDecoder.substring(SeedTable.decode(seed2 * 3 % seed2 != 0 ? KeyTable.decode(9, "") : "", 247), 315)).append(result);
			int seed3 = SeedTable.seed();
			message.append(TextDecoder.substring(SeedTable.decode(seed3 * 3 % seed3 != 0 ? SeedTable.decode("", 53) : "", 5), 35)).append(type);
			DebugLog.debug(tag, message.toString());
		}
		// Only a latch whose count is still above zero is acted on, so only the first notification
		// per wait changes the state; later ones, or calls made when no wait has started, leave it
		// untouched.
		CountDownLatch latch = FelicaReader.latch;
		if (
		    latch != null && latch.getCount() > 0) {
			// The state is written before countDown so the thread woken in launchAndWait reads the
			// new values.
			state.status = 0;
			state.resultCode = result;
			state.resultExtra = type;
			FelicaReader.latch.countDown();
		}
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = StringDecoder.toString(403, SeedTable.decode(seed * 4 % seed != 0 ? SeedTable.decode("", 58) : "", 2491));
			int seed2 = SeedTable.seed();
			DebugLog.info(tag, StringDecoder.toString(5, SeedTable.decode(seed2 * 2 % seed2 != 0 ? SeedTable.decode("", 116) : "", 97)));
		}
	}

	/**
	 * Marks the session as failed (status 2) and releases the waiting caller, under the same
	 * first-notification-only rule as notifyResult.
	 */
	static void notifyFailure() {
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = TextDecoder.substring(KeyTable.decode(49, seed * 4 % seed == 0 ? "" : KeyTable.decode(75, "")), 92);
			int seed2 = KeyTable.seed();
			DebugLog.debug(tag, TextDecoder.substring(KeyTable.decode(4, seed2 * 5 % seed2 == 0 ? "" : KeyTable.decode(27, "")), 4));
		}
		CountDownLatch latch = FelicaReader.latch;
		if (
		    latch != null && latch.getCount() > 0) {
			state.status = 2;
			FelicaReader.latch.countDown();
		}
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(245, KeyTable.decode(6, seed * 4 % seed != 0 ? KeyTable.decode(105, "") : ""));
			int seed2 = KeyTable.seed();
			DebugLog.info(tag, TextDecoder.substring(KeyTable.decode(195, seed2 * 2 % seed2 != 0 ? KeyTable.decode(120, "") : ""), -1));
		}
	}

	/**
	 * Marks the session as cancelled (status 4) and releases the waiting caller, under the same
	 * first-notification-only rule.
	 */
	static void notifyCancelled() {
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(1215, KeyTable.decode(3, seed * 2 % seed == 0 ? "" : KeyTable.decode(51, "")));
			int seed2 = KeyTable.seed();
			DebugLog.debug(tag, TextDecoder.substring(KeyTable.decode(9, seed2 * 3 % seed2 == 0 ? "" : SeedTable.decode("", 80)), 3));
		}
		CountDownLatch latch = FelicaReader.latch;
		if (
		    latch != null && latch.getCount() > 0) {
			state.status = 4;
			FelicaReader.latch.countDown();
		}
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(5, KeyTable.decode(31, seed * 4 % seed != 0 ? SeedTable.decode("", 55) : ""));
			int seed2 = KeyTable.seed();
			DebugLog.info(tag, TextDecoder.substring(KeyTable.decode(232, seed2 * 4 % seed2 != 0 ? KeyTable.decode(38, "") : ""), 4));
		}
	}

	/**
	 * One-shot latch replaced on each launchAndWait; the notify methods count it down from another
	 * thread to end the wait.
	 */
	private static CountDownLatch latch;

	// Starts the reader activity and blocks until a notify call arrives or 180 seconds pass.
	static ReadState launchAndWait(Context context, Intent intent) throws InterruptedException { 
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(12, KeyTable.decode(651, seed * 2 % seed == 0 ? "" : KeyTable.decode(98, "")));
			int seed2 = KeyTable.seed();
			DebugLog.debug(tag, TextDecoder.substring(KeyTable.decode(-20, seed2 * 4 % seed2 != 0 ? SeedTable.decode("", 101) : ""), 399) + intent);
		}
		// Resets only the status to its "no answer yet" value 3 before the activity is started.
		state.status = 3;
		ReaderActivity.setPendingIntent(intent);

		Intent startActivityIntent = new Intent();
		// NEW_TASK is needed because the given context may not be an Activity, and starting an
		// activity from a non-Activity context requires this flag.
		startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityIntent.setClass(context, ReaderActivity.class);
		context.startActivity(startActivityIntent);

		// A fresh latch with count 1 means exactly one notification ends the wait.
		latch = new CountDownLatch(1);
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(14, KeyTable.decode(6, seed * 2 % seed != 0 ? KeyTable.decode(53, "") : ""));
			int seed2 = KeyTable.seed();
			DebugLog.warn(tag, StringDecoder.toString(164, KeyTable.decode(-18, seed2 * 4 % seed2 == 0 ? "" : KeyTable.decode(48, ""))));
		}
		// The boolean from await is ignored; on a 180-second timeout the method still returns, and
		// the caller can tell only by status still being 3.
		latch.await(180, TimeUnit.SECONDS);
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(217, KeyTable.decode(-37, seed * 5 % seed == 0 ? "" : KeyTable.decode(43, "")));
			int seed2 = KeyTable.seed();
			DebugLog.warn(tag, StringDecoder.toString(29, KeyTable.decode(435, seed2 * 3 % seed2 == 0 ? "" : KeyTable.decode(70, ""))));
		}
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = TextDecoder.substring(KeyTable.decode(175, seed * 3 % seed != 0 ? SeedTable.decode("", 7) : ""), 5);
			int seed2 = KeyTable.seed();
			DebugLog.info(tag, TextDecoder.substring(KeyTable.decode(-31, seed2 * 2 % seed2 == 0 ? "" : KeyTable.decode(114, "")), 645));
		}
		// Returns the shared ReadState rather than a copy.
		return state;
	}


	/**
	 * Closes the default service. A FelicaException with ID 5 and type 11 is swallowed, which is
	 * the same pair the canReadBlock methods map to false; any other FelicaException is rethrown.
	 */
	static void closeReader() throws Exception {
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = TextDecoder.substring(SeedTable.decode(seed * 2 % seed == 0 ? "" : KeyTable.decode(63, ""), 65), 77);
			int seed2 = SeedTable.seed();
			DebugLog.debug(tag, StringDecoder.toString(903, SeedTable.decode(seed2 * 5 % seed2 != 0 ? KeyTable.decode(67, "") : "", 2623)));
		}
		try {
			DefaultServiceHolder.getInstance().close();
		} catch (FelicaException e) {
			if (e.getID() != 5 || e.getType() != 11) {
				throw e;
			}
		}
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = StringDecoder.toString(5, SeedTable.decode(seed * 3 % seed != 0 ? KeyTable.decode(114, "") : "", 106));
			int seed2 = SeedTable.seed();
			DebugLog.info(tag, TextDecoder.substring(SeedTable.decode(seed2 * 3 % seed2 != 0 ? KeyTable.decode(121, "") : "", 4), 1295));
		}
	}

	/**
	 * Delegates the device capability check straight to Felica.isFelicaSupported.
	 */
	static boolean isFelicaSupported() {
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = TextDecoder.substring(KeyTable.decode(-33, seed * 3 % seed != 0 ? KeyTable.decode(85, "") : ""), 3);
			int seed2 = KeyTable.seed();
			DebugLog.warn(tag, StringDecoder.toString(1785, KeyTable.decode(101, seed2 * 5 % seed2 != 0 ? KeyTable.decode(62, "") : "")));
		}
		return Felica.isFelicaSupported();
	}

	/**
	 * Reports whether block 0 of service 0x408F (16527 decimal) can be read. The answer depends
	 * only on whether an exception escapes execute, not on the task's return value.
	 */
	static boolean canReadBlock16527() throws Exception {
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = StringDecoder.toString(162, SeedTable.decode(seed * 4 % seed == 0 ? "" : SeedTable.decode("", 87), 5));
			int seed2 = SeedTable.seed();
			DebugLog.debug(tag, TextDecoder.substring(SeedTable.decode(seed2 * 2 % seed2 != 0 ? SeedTable.decode("", 46) : "", 555), 2989));
		}
		boolean isAvailable;
		try {
			// readBlock always returns null, and a CryptoException inside run is turned into null
			// as well; in both cases execute completes normally and the result counts as
			// available.
			FelicaServiceHandler.getInstance().execute(new FelicaTask() {
				@Override
				public Object run(Felica felica) throws Exception {
					try{
						return readBlock(felica);
					}catch (CryptoException e){
						return null;
					}
				}
				public Boolean readBlock(Felica felica) throws Exception {
					BlockList blockList = new com.pelsaria.mfc.BlockList();
					// A Block of service 0x408F and block number 0 is the single entry in the read
					// request.
					blockList.add(new Block(0x408F, 0));
					if (DebugLog.enabled) {
						int seed = SeedTable.seed();
						String tag = StringDecoder.toString(184, SeedTable.decode(seed * 2 % seed == 0 ? "" : KeyTable.decode(97, ""), 55));
						int seed2 = SeedTable.seed();
						DebugLog.warn(tag, TextDecoder.substring(SeedTable.decode(seed2 * 4 % seed2 != 0 ? SeedTable.decode("", 120) : "", 71), 19));
					}
					felica.read(blockList);
					return null;
				}
			});
			// Reached whenever execute completes without a FelicaException, including the
			// CryptoException case swallowed inside run.
			isAvailable = true;
		} catch (FelicaException e) {
			// Only ID 5 with type 11 means "cannot read"; every other FelicaException is logged
			// and propagated to the caller.
			if (e.getID() == 5 &&
			    e.getType() == 11) {
			    isAvailable = false;
			} else {
				if (DebugLog.enabled) {
					int seed = SeedTable.seed();
					String tag = StringDecoder.toString(2, SeedTable.decode(seed * 3 % seed != 0 ? SeedTable.decode("", 81) : "", 1815));
					int seed2 = SeedTable.seed();
					DebugLog.error(tag, TextDecoder.substring(SeedTable.decode(seed2 * 4 % seed2 == 0 ? "" : KeyTable.decode(40, ""), 130), 32));
				}
				throw e;
			}
		}
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = TextDecoder.substring(SeedTable.decode(seed * 2 % seed == 0 ? "" : KeyTable.decode(51, ""), 5), 1121);
			int seed2 = SeedTable.seed();
			DebugLog.info(tag, TextDecoder.substring(SeedTable.decode(seed2 * 2 % seed2 == 0 ? "" : KeyTable.decode(108, ""), 194), 77));
		}
		return isAvailable;
	}

	/**
	 * Same probe as canReadBlock16527 but for service 0x408B (16523 decimal), the service that
	 * checkCardFlag reads.
	 */
	static boolean canReadBlock16523() throws Exception {
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = TextDecoder.substring(KeyTable.decode(539, seed * 4 % seed == 0 ? "" : SeedTable.decode("", 14)), 189);
			int seed2 = KeyTable.seed();
			DebugLog.debug(tag, StringDecoder.toString(5, KeyTable.decode(5, seed2 * 5 % seed2 != 0 ? SeedTable.decode("", 83) : "")));
		}
		boolean isAvailable;
		try {
			FelicaServiceHandler.getInstance().execute(new FelicaTask() {
				@Override
				public Object run(Felica felica) throws Exception {
					try{
						return readBlock(felica);
					}catch (CryptoException e){
						return null;
					}
				}
				public Boolean readBlock(Felica felica) throws Exception {
					BlockList blockList = new com.pelsaria.mfc.BlockList();
					// Block 0 of service 0x408B is requested; the read data itself is discarded.
					blockList.add(new Block(0x408B, 0));
					if (DebugLog.enabled) {
						int seed = SeedTable.seed();
						String tag = StringDecoder.toString(6, SeedTable.decode(seed * 4 % seed == 0 ? "" : KeyTable.decode(90, ""), 297));
						int seed2 = SeedTable.seed();
						DebugLog.warn(tag, TextDecoder.substring(SeedTable.decode(seed2 * 2 % seed2 == 0 ? "" : KeyTable.decode(53, ""), 4), 4));
					}
					felica.read(blockList);
					return null;
				}
			});
			isAvailable = true;
		} catch (FelicaException e) {
			if (e.getID() == 5 &&
			    e.getType() == 11) {
			    isAvailable = false;
			} else {
				if (DebugLog.enabled) {
					int seed = KeyTable.seed();
					String tag = StringDecoder.toString(4, KeyTable.decode(-32, seed * 3 % seed != 0 ? SeedTable.decode("", 89) : ""));
					int seed2 = KeyTable.seed();
					DebugLog.error(tag, StringDecoder.toString(175, KeyTable.decode(1475, seed2 * 4 % seed2 == 0 ? "" : KeyTable.decode(71, ""))));
				}
				throw e;
			}
		}
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(217, KeyTable.decode(-14, seed * 2 % seed == 0 ? "" : SeedTable.decode("", 22)));
			int seed2 = KeyTable.seed();
			DebugLog.info(tag, StringDecoder.toString(-49, KeyTable.decode(55, seed2 * 5 % seed2 == 0 ? "" : SeedTable.decode("", 80))));
		}
		return isAvailable;
	}

	/**
	 * Decodes settings from at least four 16-byte blocks using relative gets. This advances the
	 * positions of the caller's buffers, so the buffers must start at position 0 and cannot be
	 * parsed twice as they are. Block 2 is only size-checked.
	 */
	static SdkOptions parseIdBlock(List<ByteBuffer> blocks) {
		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(5, KeyTable.decode(1591, seed * 5 % seed == 0 ? "" : KeyTable.decode(58, "")));
			int seed2 = KeyTable.seed();
			DebugLog.debug(tag, TextDecoder.substring(KeyTable.decode(5, seed2 * 3 % seed2 == 0 ? "" : SeedTable.decode("", 58)), 182));
		}
		// A null list or fewer than 4 blocks is rejected with IllegalArgumentException before any
		// buffer is read.
		if (
		    blocks == null || blocks.size() < 4) {
			int seed;
			throw new IllegalArgumentException(StringDecoder.toString(33, KeyTable.decode(3, (seed = KeyTable.seed()) * 4 % seed != 0 ? KeyTable.decode(116, "") : "")));
		}

		ByteBuffer blockSdkSettings1 = blocks.get(0);
		// Capacity is taken before the size check, but the loop below guarantees it is 16, so the
		// token splits as 16 bytes from block 0 plus 24 - 16 = 8 bytes from block 1.
		int blockSdkSettings1Posistion = blockSdkSettings1.capacity();
		ByteBuffer blockSdkSettings2 = blocks.get(1);
		ByteBuffer blockInPassword = blocks.get(3);

		// Every block in the list, including any beyond the fourth, must have capacity exactly 16
		// or an IllegalArgumentException is thrown.
		for (ByteBuffer block : blocks) {
			if (16 != block.capacity()) {
				int seed;
				throw new IllegalArgumentException(StringDecoder.toString(841, KeyTable.decode(6, (seed = KeyTable.seed()) * 2 % seed != 0 ? KeyTable.decode(37, "") : "")));
			}
		}

		SdkOptions options = new SdkOptions();
		// 24-byte scratch buffer: bytes 0-15 come from block 0 and bytes 16-23 from the first 8
		// bytes of block 1.
		byte[] tmp = new byte[24];
		blockSdkSettings1.get(tmp, 0, blockSdkSettings1Posistion);
		blockSdkSettings2.get(tmp, blockSdkSettings1Posistion, 24 - blockSdkSettings1Posistion);
		try {
			int seed;
			// The 24 bytes are decoded with the charset named by the decoded string and trimmed.
			// An unsupported charset name is logged and rethrown as SdkRuntimeException2.
			options.token = new String(tmp, TextDecoder.substring(KeyTable.decode(104, (seed = KeyTable.seed()) * 4 % seed == 0 ? "" : SeedTable.decode("", 35)), 81)).trim();
		} catch (UnsupportedEncodingException e) {
			if (DebugLog.enabled) {
				int seed = KeyTable.seed();
				String tag = StringDecoder.toString(82, KeyTable.decode(34, seed * 3 % seed == 0 ? "" : KeyTable.decode(89, "")));
				int seed2 = KeyTable.seed();
				DebugLog.error(tag, StringDecoder.toString(69, KeyTable.decode(112, seed2 * 3 % seed2 == 0 ? "" : SeedTable.decode("", 46))), e);
			}
			throw new SdkRuntimeException2(e);
		}

		// Byte 8 of block 1, read after the 8 token bytes. Bit 7 gives debugMode, bit 6 gives
		// testMode and the low 5 bits give environment, so 0xC3 yields true, true and 3.
		byte settings = blockSdkSettings2.get();
		options.debugMode = (settings & 0x80) != 0;
		options.testMode = (settings & 0x40) != 0;
		options.environment = (byte) (settings & 0x1F);

		// Bytes 9-14 of block 1 are read only in debug mode; otherwise apiKey, merchantId and
		// locale are left unset.
		if (options.debugMode) {
			// Bytes 9-12 of block 1, read big-endian, which is the ByteBuffer default for wrapped
			// arrays.
			int description = blockSdkSettings2.getInt();
			// apiKey takes bits 1-14 and merchantId bits 15-31. For example, 0x00018002 gives 1
			// padded to width 4 and 3 padded to width 5. The masks drop any sign bits from the
			// arithmetic shift.
			options.apiKey = HexUtil.padLeft(String.valueOf(description >> 1 & 0x3FFF), 4, '0');
			options.merchantId = HexUtil.padLeft(String.valueOf(description >> 15 & 0x1FFFF), 5, '0');

			// Byte 13 is skipped so the next get reads byte 14.
			blockSdkSettings2.get();
			byte lang = blockSdkSettings2.get();
			int seed = KeyTable.seed();
			// The language byte is read as two decimal digits, one per nibble: 0x42 becomes 4 * 10
			// + 2 = 42, which is passed to String.format.
			options.locale = String.format(StringDecoder.toString(3, KeyTable.decode(62, seed * 3 % seed == 0 ? "" : KeyTable.decode(21, ""))), ((lang >> 4) & 0xF) * 10 + (lang & 0xF));
		}

		// Copies bytes 0-7 of block 3 into the scratch buffer after the token was already built,
		// so this only advances block 3 to byte 8.
		blockInPassword.get(tmp, blockSdkSettings1Posistion, 24 - blockSdkSettings1Posistion);
		settings = blockInPassword.get();
		// Bit 7 of byte 8 of block 3 is the only value taken from that block.
		options.logEnabled = (settings & 0x80) != 0;

		if (DebugLog.enabled) {
			int seed = KeyTable.seed();
			String tag = StringDecoder.toString(-52, KeyTable.decode(91, seed * 3 % seed != 0 ? SeedTable.decode("", 1) : ""));
			int seed2 = KeyTable.seed();
			DebugLog.info(tag, TextDecoder.substring(KeyTable.decode(35, seed2 * 3 % seed2 != 0 ? SeedTable.decode("", 42) : ""), 12));
		}
		return options;
	}

	/**
	 * Decodes a status record from at least six 16-byte blocks at fixed offsets, advancing the
	 * caller's buffers the same way parseIdBlock does. Block 4 is only size-checked.
	 */
	static StatusRecord parseDataBlock(List<ByteBuffer> blocks) {
		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = TextDecoder.substring(SeedTable.decode(seed * 2 % seed == 0 ? "" : SeedTable.decode("", 76), 45), 6);
			int seed2 = SeedTable.seed();
			DebugLog.debug(tag, StringDecoder.toString(405, SeedTable.decode(seed2 * 2 % seed2 != 0 ? SeedTable.decode("", 34) : "", 4)));
		}
		if (
		    blocks == null || blocks.size() < 6) {
			int seed;
			throw new IllegalArgumentException(StringDecoder.toString(855, SeedTable.decode((seed = SeedTable.seed()) * 2 % seed != 0 ? KeyTable.decode(121, "") : "", 3)));
		}

		// Blocks 0, 1, 2, 3 and 5 supply fields; index 4 is skipped.
		ByteBuffer blockResult = blocks.get(0);
		ByteBuffer blockFeature = blocks.get(1);
		ByteBuffer blockReading = blocks.get(2);
		ByteBuffer blockKycId = blocks.get(3);
		ByteBuffer blockCounters = blocks.get(5);

		// As in parseIdBlock, any block whose capacity is not 16 makes the whole list invalid.
		for (ByteBuffer block : blocks) {
			if (16 != block.capacity()) {
				int seed;
				throw new IllegalArgumentException(TextDecoder.substring(SeedTable.decode((seed = SeedTable.seed()) * 3 % seed != 0 ? SeedTable.decode("", 126) : "", 10), 5));
			}
		}

		StatusRecord statusRecord = new StatusRecord();
		byte[] tmp = new byte[16];

		// Skips bytes 0-2 of block 0, so title is the hex of bytes 3-10.
		blockResult.get(tmp, 0, 3);
		byte[] toreadbyte = new byte[8];
		blockResult.get(toreadbyte);
		statusRecord.title = HexUtil.toHex(toreadbyte);

		byte[] toreadbyte2 = new byte[4];
		blockFeature.get(toreadbyte2);
		// Block 1 layout: bytes 0-3 size, byte 4 name, bytes 5-8 skipped, byte 9 active (any
		// nonzero value), bytes 10-12 flags.
		statusRecord.size = HexUtil.toInt(toreadbyte2);

		byte[] toreadbyte3 = new byte[1];
		blockFeature.get(toreadbyte3);
		statusRecord.name = HexUtil.toHex(toreadbyte3);

		blockFeature.get(tmp, 0, 4);
		statusRecord.active = blockFeature.get() != 0;

		byte[] toreadbyte4 = new byte[3];
		blockFeature.get(toreadbyte4);
		statusRecord.flags = HexUtil.toInt(toreadbyte4);

		// The absolute get reads byte 3 of block 2 without moving its position.
		statusRecord.level = blockReading.get(3);

		// Block 3 layout: byte 0 enabled (any nonzero value), bytes 1-3 label as hex, bytes 4-10
		// skipped, bytes 11-13 total.
		statusRecord.enabled = blockKycId.get() != 0;

		byte[] toreadbyte5 = new byte[3];
		blockKycId.get(toreadbyte5);
		statusRecord.label = HexUtil.toHex(toreadbyte5);

		blockKycId.get(tmp, 0, 7);

		byte[] toreadbyte6 = new byte[3];
		blockKycId.get(toreadbyte6);
		statusRecord.total = HexUtil.toInt(toreadbyte6);

		// Block 5 layout: bytes 0-4 skipped, byte 5 count, bytes 6-7 suffix as hex.
		blockCounters.get(tmp, 0, 5);

		byte[] toreadbyte7 = new byte[1];
		blockCounters.get(toreadbyte7);
		statusRecord.count = HexUtil.toInt(toreadbyte7);

		byte[] toreadbyte8 = new byte[2];
		blockCounters.get(toreadbyte8);
		statusRecord.suffix = HexUtil.toHex(toreadbyte8);

		if (DebugLog.enabled) {
			int seed = SeedTable.seed();
			String tag = TextDecoder.substring(SeedTable.decode(seed * 3 % seed == 0 ? "" : SeedTable.decode("", 38), 51), 2655);
			int seed2 = SeedTable.seed();
			DebugLog.info(tag, StringDecoder.toString(-29, SeedTable.decode(seed2 * 3 % seed2 != 0 ? KeyTable.decode(4, "") : "", -35)));
		}
		return statusRecord;
	}

	/**
	 * Reads four blocks of service 0x408B through the default service and returns the logEnabled
	 * bit decoded by parseIdBlock.
	 */
	static boolean checkCardFlag() throws Exception {
		boolean result = false;
		try {
			// The call's arguments are the service code 0x408B and the values 1, 4 and true; the
			// returned arrays are wrapped without copying, so their positions start at 0 as
			// parseIdBlock requires.
			byte[][] data = DefaultServiceHolder.getInstance().readBlocks(0x408B, 1, 4, true);
			List<ByteBuffer> blocks = new ArrayList<ByteBuffer>(data.length);
			for (byte[] block : data) {
				blocks.add(ByteBuffer.wrap(block));
			}
			// Fewer than 4 arrays, or any array not 16 bytes long, raises IllegalArgumentException
			// here and propagates. Only a CryptoException is caught, leaving the result false.
			SdkOptions options = parseIdBlock(blocks);
			result = options.logEnabled;
		} catch (CryptoException e) {
		}
		return result;
	}
}
