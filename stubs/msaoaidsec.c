/*
 * Stand-in for the MSA OAID SDK's native library libmsaoaidsec: an empty library, so that
 * MainActivity's System.loadLibrary("msaoaidsec") finds it. The Java stand-in in
 * stubs/com/bun/miitmdid does the SDK's work.
 */
