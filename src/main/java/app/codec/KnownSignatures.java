package app.codec;

/**
 * Holds the known signature entries.
 */
abstract class KnownSignatures {

  final static HashedByteArray[] ALLOWED = {
      SignatureChecker.googleTestKeys,
      SignatureChecker.googlePlayKeys
  };
}
