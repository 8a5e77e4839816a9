/*
 * Wraps one shared FeliCa handle behind operations that report success as a boolean or a status
 * code. A caller first passes the handle to setFelica, then activates it, opens it, selects a
 * system or reads blocks, and finally closes and deactivates it. Every public operation starts
 * with checkFelica and returns false (or UNDEFINED) when no handle is set. A FelicaException goes
 * to handleFelicaException, which runs cleanup chosen by the exception's ID and type and builds a
 * text from the two message tables. Other runtime failures go to closeAndDeactivate. The status
 * field is shared between open and the status-returning methods, so those results depend on call
 * order.
 */
package app.felica;

import android.content.Context;
import android.content.res.Resources;

import com.pelsaria.mfc.Block;
import com.pelsaria.mfc.BlockList;
import com.pelsaria.mfc.Data;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaEventListener;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.RandomData;
import com.ixvano.dcard.R;

import java.util.Map;
import java.util.WeakHashMap;

import s8.StringCipher;
import t8.StringDecoder;

/**
 * Eager singleton: the only instance is created when the class loads and the constructor is
 * private, so every caller shares one handle and one status value.
 */
public class FelicaController {
	private static final FelicaController instance = new FelicaController();
	/**
	 * Stays null until setFelica is called; checkFelica turns a null here into the false or
	 * UNDEFINED result of each operation.
	 */
	private Felica      felica = null;
	/**
	 * Result code of the last status-returning call: 0 means success, open sets 1 or 2 for
	 * exception types 31 and 55, and 9 means any other failure.
	 */
	private int status = 0;
	/**
	 * Message text keyed by FelicaException ID 1 to 13, each built by StringDecoder from fixed
	 * arguments when the class loads; handleFelicaException looks entries up with a freshly boxed
	 * ID, which matches by equals.
	 */
	private static final Map errorIdMessages = new WeakHashMap() {{
		int seed;
		seed = StringDecoder.opaqueValue();
		put(1,		StringDecoder.decode(279, seed * 2 % seed != 0 ? StringDecoder.decode(92, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(2,		StringDecoder.decode(855, seed * 3 % seed != 0 ? StringCipher.decode("", 3) : ""));
		seed = StringDecoder.opaqueValue();
		put(3,		StringDecoder.decode(92, seed * 5 % seed != 0 ? StringDecoder.decode(43, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(4,		StringDecoder.decode(1953, seed * 4 % seed != 0 ? StringCipher.decode("", 64) : ""));
		seed = StringDecoder.opaqueValue();
		put(5,		StringDecoder.decode(3, seed * 2 % seed != 0 ? StringDecoder.decode(58, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(6,		StringDecoder.decode(113, seed * 5 % seed != 0 ? StringCipher.decode("", 33) : ""));
		seed = StringDecoder.opaqueValue();
		put(7,		StringDecoder.decode(435, seed * 2 % seed != 0 ? StringDecoder.decode(106, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(8,		StringDecoder.decode(44, seed * 4 % seed != 0 ? StringDecoder.decode(25, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(9,		StringDecoder.decode(-11, seed * 5 % seed != 0 ? StringDecoder.decode(14, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(10,		StringDecoder.decode(1323, seed * 2 % seed != 0 ? StringDecoder.decode(87, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(11,		StringDecoder.decode(3249, seed * 2 % seed != 0 ? StringDecoder.decode(119, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(12,		StringDecoder.decode(5, seed * 4 % seed != 0 ? StringDecoder.decode(54, "") : ""));
		seed = StringDecoder.opaqueValue();
		put(13,		StringDecoder.decode(27, seed * 3 % seed != 0 ? StringCipher.decode("", 34) : ""));
	}};

	/**
	 * Message text keyed by FelicaException type; the keys are not contiguous (4, 22, 23, 30 and
	 * others are absent), so a lookup for one of those types yields null.
	 */
	private static final Map errorTypeMessages = new WeakHashMap() {{
		int seed;
		seed = StringCipher.opaqueValue();
		put(1,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 123) : "", 5));
		seed = StringCipher.opaqueValue();
		put(2,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(51, "") : "", 3));
		seed = StringCipher.opaqueValue();
		put(3,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 88) : "", -96));
		seed = StringCipher.opaqueValue();
		put(5,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 29) : "", 28));
		seed = StringCipher.opaqueValue();
		put(6,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 27) : "", 38));
		seed = StringCipher.opaqueValue();
		put(7,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 91) : "", 5));
		seed = StringCipher.opaqueValue();
		put(8,		StringCipher.decode(seed * 2 % seed != 0 ? StringDecoder.decode(36, "") : "", 3));
		seed = StringCipher.opaqueValue();
		put(9,		StringCipher.decode(seed * 4 % seed != 0 ? StringCipher.decode("", 68) : "", 9));
		seed = StringCipher.opaqueValue();
		put(10,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 12) : "", -1));
		seed = StringCipher.opaqueValue();
		put(11,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 124) : "", -59));
		seed = StringCipher.opaqueValue();
		put(12,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 81) : "", 2));
		seed = StringCipher.opaqueValue();
		put(13,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 55) : "", 5));
		seed = StringCipher.opaqueValue();
		put(14,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 75) : "", -9));
		seed = StringCipher.opaqueValue();
		put(15,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 81) : "", 111));
		seed = StringCipher.opaqueValue();
		put(16,		StringCipher.decode(seed * 4 % seed != 0 ? StringCipher.decode("", 86) : "", 273));
		seed = StringCipher.opaqueValue();
		put(17,		StringCipher.decode(seed * 2 % seed != 0 ? StringDecoder.decode(48, "") : "", 74));
		seed = StringCipher.opaqueValue();
		put(18,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 112) : "", 4));
		seed = StringCipher.opaqueValue();
		put(19,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 87) : "", -99));
		seed = StringCipher.opaqueValue();
		put(20,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 106) : "", -34));
		seed = StringCipher.opaqueValue();
		put(21,		StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(46, "") : "", 4));
		seed = StringCipher.opaqueValue();
		put(24,		StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(69, "") : "", 43));
		seed = StringCipher.opaqueValue();
		put(25,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 120) : "", 6));
		seed = StringCipher.opaqueValue();
		put(26,		StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(34, "") : "", 214));
		seed = StringCipher.opaqueValue();
		put(27,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 122) : "", 51));
		seed = StringCipher.opaqueValue();
		put(28,		StringCipher.decode(seed * 4 % seed != 0 ? StringCipher.decode("", 124) : "", 11));
		seed = StringCipher.opaqueValue();
		put(29,		StringCipher.decode(seed * 2 % seed != 0 ? StringDecoder.decode(35, "") : "", -66));
		seed = StringCipher.opaqueValue();
		put(31,		StringCipher.decode(seed * 2 % seed != 0 ? StringDecoder.decode(36, "") : "", 7));
		seed = StringCipher.opaqueValue();
		put(32,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(53, "") : "", 4));
		seed = StringCipher.opaqueValue();
		put(34,		StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(100, "") : "", -46));
		seed = StringCipher.opaqueValue();
		put(35,		StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(52, "") : "", 1025));
		seed = StringCipher.opaqueValue();
		put(36,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(82, "") : "", 49));
		seed = StringCipher.opaqueValue();
		put(37,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 42) : "", 35));
		seed = StringCipher.opaqueValue();
		put(38,		StringCipher.decode(seed * 4 % seed != 0 ? StringDecoder.decode(4, "") : "", 45));
		seed = StringCipher.opaqueValue();
		put(40,		StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 60) : "", 91));
		seed = StringCipher.opaqueValue();
		put(42,		StringCipher.decode(seed * 4 % seed != 0 ? StringCipher.decode("", 50) : "", 5));
		seed = StringCipher.opaqueValue();
		put(43,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(126, "") : "", 8));
		seed = StringCipher.opaqueValue();
		put(44,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 49) : "", 5));
		seed = StringCipher.opaqueValue();
		put(45,		StringCipher.decode(seed * 4 % seed != 0 ? StringDecoder.decode(5, "") : "", 1927));
		seed = StringCipher.opaqueValue();
		put(46,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 86) : "", 10));
		seed = StringCipher.opaqueValue();
		put(47,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(50, "") : "", -13));
		seed = StringCipher.opaqueValue();
		put(49,		StringCipher.decode(seed * 5 % seed != 0 ? StringDecoder.decode(70, "") : "", 78));
		seed = StringCipher.opaqueValue();
		put(50,		StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 45) : "", 649));
		seed = StringCipher.opaqueValue();
		put(54,		StringCipher.decode(seed * 2 % seed != 0 ? StringDecoder.decode(102, "") : "", 87));
		seed = StringCipher.opaqueValue();
		put(55,		StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 15) : "", -27));
	}};


	private FelicaController() {
	}

	public static FelicaController getInstance() {
		return instance;
	}

	/**
	 * felicaが設定されていることを確認する。
	 * 
	 * @throws IllegalArgumentException
	 *             felicaがnullの場合
	 */
	private void checkFelica() {
		// Also covers a handle explicitly cleared by passing null to setFelica.
		if (felica == null) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * FeliCaを活性化する。
	 * 
	 * @param context
	 * @param listener
	 * @return true:成功 false:失敗
	 */
	public boolean activate(Context context, FelicaEventListener listener){
		try {
			checkFelica();
		} catch (IllegalArgumentException e) {
			return false;
		}

		try {
			Resources resources = context.getResources();
			// The allowed model list comes from the app's string-array resource and is passed
			// unchanged to activateFelica together with the listener.
			String[] permitModels = resources.getStringArray(R.array.felica_permit_array);
			// A null array skips activateFelica and falls through to return false.
			if (permitModels != null) {
				felica.activateFelica(permitModels, listener);
				
				return true;
			}
		} catch (IllegalArgumentException e) {
		} catch (Resources.NotFoundException e) {
		} catch (FelicaException e) {
			// The argument and missing-resource cases above just return false; a FelicaException
			// instead gets cleanup specific to its ID and type.
			handleFelicaException(e);
		} catch (Exception e) {		
			closeAndDeactivate(e); 
		}
		
		return false;
	}
	
	
	public int activateWithStatus(Context context, FelicaEventListener listener) {
			// Reset first so that a code left by an earlier call is not returned; activate never
			// changes status itself, so the result is only 0 or 9.
			status = 0;
			
			if(!activate(context, listener)) {
					status = 9;
			}
	          
	        return status;
	}
	
	/**
	 * Runs open, close and deactivate in that order even after a failure, so close and deactivate
	 * are still attempted when open fails. The first failure fixes the code: open failing with
	 * type 31 leaves status 1, and a later failing close does not overwrite it because status is
	 * no longer 0. Returns 0 only when all three succeed.
	 */
	public int cycleSession(){	
		status = 0;
		
		if (!open() && status == 0)
			status = 9;
				
		if (!close() && status == 0)
			status = 9;
		
		if (!deactivate() && status == 0)
			status = 9;
		
		return status;
	}

	
	/**
	 * 接続をクローズする。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean close() {

		try {
			// Without a handle, returns false and does no cleanup.
			checkFelica();
		} catch (RuntimeException e) {
			return false;
		}

		try {
			felica.close();

			return true;
		} catch (FelicaException e) {
			handleFelicaException(e);
		} catch (RuntimeException e) {
			// Any other runtime failure triggers closeAndDeactivate, which tries close again as
			// its first step.
			closeAndDeactivate(e);
		}
		return false;
	}

	/**
	 * FeliCaを非活性化する。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean deactivate() {
		try {
			checkFelica();
		} catch (RuntimeException e) {
			return false;
		}

		try {
			felica.inactivateFelica();

			return true;
		} catch (FelicaException e) {
			handleFelicaException(e);
		} catch (RuntimeException e) {
			// closeAndDeactivate closes before it tries inactivation again, so a failed deactivate
			// also ends the open connection.
			closeAndDeactivate(e);
		}
		return false;
	}

	/**
	 * Runs cleanup chosen by the exception's ID and type, then builds an error text from both
	 * message tables; an ID or type missing from a table is appended as "null".
	 */
	private void handleFelicaException(FelicaException e) {
		String messageId = (String) errorIdMessages.get(new Integer(e.getID()));
		String messageType = (String) errorTypeMessages.get(new Integer(e.getType()));

		// ID=1 ではクローズしてから非活性化し、ID=8 かつ Type=31 では非活性化のみ行う
		switch (e.getID()) {
		// ID 8 acts only for type 31, and then only inactivates; other types under ID 8, and IDs
		// other than 1 and 8, get no cleanup.
		case 8:
			if (e.getType() != 31) {
				break;
			}
			try {
				felica.inactivateFelica();
			} catch (FelicaException e2) {
			}
			break;
		// ID 1 closes first and inactivates only if the close succeeded; a failed inactivation is
		// ignored.
		case 1:
			try {
				felica.close();
			} catch (FelicaException e2) {
				// クローズに失敗した場合は非活性化しない
				break;
			}
			try {
				felica.inactivateFelica();
			} catch (FelicaException e2) {

			}
			break;
		}

		StringBuilder error = new StringBuilder();
		int seed = StringDecoder.opaqueValue();
		error.append(StringDecoder.decode(12, seed * 4 % seed != 0 ? StringCipher.decode("", 26) : "")).append(messageId);
		seed = StringDecoder.opaqueValue();
		error.append(StringDecoder.decode(59, seed * 2 % seed != 0 ? StringDecoder.decode(26, "") : "")).append(messageType)
      			.append("").toString();

		String messageStatusFlag = null;

		// A status-flag text is built only for ID 1, which uses fixed text, and for IDs 5, 6, 9,
		// 10, 11 and 13, which add the exception's two status flags.
		switch (e.getID()) {
		case 1:
			seed = StringDecoder.opaqueValue();
			messageStatusFlag = StringDecoder.decode(6, seed * 5 % seed != 0 ? StringDecoder.decode(125, "") : "");
			break;
		case 5:
		case 6:
		case 9:
		case 10:
		case 11:
		case 13: {
			StringBuilder flags = new StringBuilder();
			seed = StringDecoder.opaqueValue();
			flags.append(StringDecoder.decode(3, seed * 4 % seed != 0 ? StringCipher.decode("", 60) : "")).append(e.getStatusFlag1());
			seed = StringDecoder.opaqueValue();
			messageStatusFlag = flags.append(StringDecoder.decode(5, seed * 5 % seed != 0 ? StringCipher.decode("", 112) : "")).append(e.getStatusFlag2()).toString();
			break;
		}
		default:
			break;
		}
		if (null != messageStatusFlag) {
			error.append("\n");

		}

	}

	/**
	 * Inactivation is attempted only after close succeeds: a FelicaException from close skips
	 * inactivateFelica, and a FelicaException from either call is ignored. Runtime exceptions from
	 * these calls propagate to the caller.
	 */
	private void closeAndDeactivate(Exception e) {
		try {
			felica.close();
			felica.inactivateFelica();
		} catch (FelicaException e2) {
		}
	}

	/**
	 * FeliCaの接続を開く。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean open() {

		try {
			checkFelica();
		} catch (RuntimeException e) {
			return false;
		}

		try {
			felica.open();

			return true;
		} catch (FelicaException e) {			
			// Records the type before cleanup so cycleSession can report it: type 31 gives status
			// 1 and type 55 gives 2. Other types leave status at 0, and cycleSession then sets 9.
			if (e.getType() == 31) {
				status = 1;
			} else if (e.getType() == 55) {
				status = 2;
			}
			
			handleFelicaException(e);
		} catch (RuntimeException e) {
			closeAndDeactivate(e);
		}
		return false;
	}

	/**
	 * システムコード0xFE00のシステムを選択する。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean selectDefaultSystem() {

		try {
			checkFelica();
		} catch (RuntimeException e) {
			return false;
		}

		try {
			// System code 0xFE00 per the Javadoc; an IllegalArgumentException from select is
			// swallowed and gives false without cleanup.
			int systemCode = 0xfe00;
			felica.select(systemCode);

			return true;
		} catch (IllegalArgumentException e) {
		} catch (FelicaException e) {
			handleFelicaException(e);
		} catch (RuntimeException e) {
			closeAndDeactivate(e);
		}
		return false;
	}

	/**
	 * 初期化。
	 * 
	 * @param felica
	 */
	public void setFelica(Felica felica) {
		// Passing null here makes every later operation return false or UNDEFINED.
		this.felica = felica;
	}

	/**
	 * Classifies the card from seven blocks. The result is SET when a returned random-data block
	 * has the bytes 00 00 70 followed by 01 at offset 0 or offset 8. It is NOT_SET when no block
	 * matches or the read fails, and UNDEFINED only when no handle is set.
	 */
	public CardType detectCardType() {
		CardType result = CardType.UNDEFINED;
		
		try {
			checkFelica();
		} 
		catch (Exception e) {
			return result;
		}	      	
        // Labeled block: a successful read leaves through break readBlocks and skips the NOT_SET
        // assignment at its end, which is reached only after an exception.
        readBlocks: {
        try {
        	/* Blockの値を抽出 Block[2] ~ Block[8] */
            BlockList blockList = new BlockList();
            
            // Block numbers 2 through 8 inclusive under code 0x74CB, seven entries in all,
            // matching indexes 0 to 6 in the loop below.
            for (int i = 2; i <= 8; i++){

                Block block = new Block(0x74CB, i);
            	blockList.add(block);
            }

            if (blockList.size() > 0){
                Data[] vblockData = felica.read(blockList);
                // Needs at least seven returned entries; a shorter array throws
                // ArrayIndexOutOfBoundsException, which the general handler catches, so cleanup
                // runs and the result is NOT_SET. Entries of other types are skipped.
                for (int i = 0; i <= 6; i++) { 
                    // 1: ランダムデータ
                    if (vblockData[i].getType() == 1) {
                    	
                        Data data = vblockData[i];
                        RandomData randomData = (RandomData)data;
                        byte[] bytdata = randomData.getBytes();
                        int intValue = 0;

                        // Bytes are signed (-128 to 127), so only the exact bytes 00 00 70 give
                        // 0x70: for example 00 01 90 gives 0 + 256 - 112 = 144, not 112. The data
                        // must be at least 12 bytes long, or indexing fails into the general
                        // handler.
                        intValue = (bytdata[0] * 0x010000) + (bytdata[1] * 0x000100) + bytdata[2];
                        if ((intValue == 0x000070) && (bytdata[3] == 0x01)){
                        	
                        	result = CardType.SET;
                        	
                            // Leaves the for loop at the first matching block; later blocks are
                            // not examined.
                            break;

                        }

                        // The same test on the second group, bytes 8 to 11, made only when the
                        // first group did not match.
                        intValue = (bytdata[8] * 0x010000) + (bytdata[9] * 0x000100) + bytdata[10];
                        if ((intValue == 0x000070) && (bytdata[11] == 0x01)) {
                        	
                        	result = CardType.SET;
                        	
                            break;
                        }
                    }
                }

                // Reached only after a successful read, so UNDEFINED is never returned from this
                // path.
                if (result == CardType.UNDEFINED) {
                	
                	result = CardType.NOT_SET;
                }
            }    
            
            break readBlocks;
        } catch (IllegalArgumentException e) {
        	;
        } catch (FelicaException e) {
			handleFelicaException(e);
		} catch (Exception e) {
			closeAndDeactivate(e);
		}
        
        // Reached only through a catch clause; an IllegalArgumentException gets no cleanup, and
        // the other exceptions do.
        result = CardType.NOT_SET;
        }
        
        int seed = StringDecoder.opaqueValue();
        new StringBuilder().append(StringDecoder.decode(5, seed * 4 % seed != 0 ? StringDecoder.decode(41, "") : "")).append(result);
        
        // UNDEFINED here means checkFelica failed; any read attempt ends in SET or NOT_SET.
        return result;
	}
}
