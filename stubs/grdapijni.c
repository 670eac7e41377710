/* Stand-in for the licence dongle's native library (libGrdApiJni64.so): an empty placeholder
   that gkey loads from the working directory; the Java stand-in in stubs/guardant needs no native code. */
