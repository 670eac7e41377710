/*
 * Talks to a Guardant dongle through its JNI library. Each method that uses the dongle first loads
 * the native library from the working directory, picked by OS name and JVM data model. It then
 * runs startup in local mode, creates a handle, sets the three access codes, logs in per station
 * and cleans up. keychekstart and keychek differ only when the dongle is missing: the first shows
 * a dialog and returns "no key", the second shows a dialog and ends the process. aksbuf also reads
 * 8 bytes from the dongle, and usbhttp compares byte 4 of that buffer with byte 4 of buf's fixed
 * buffer of ones.
 */
import guardant.Api;
import guardant.GrdCHM;
import guardant.GrdE;
import guardant.GrdFMR;
import guardant.GrdLM;
import guardant.Handle;

import javax.swing.JOptionPane;

public class gkey    {
	// Dongle access codes
	static int accessCode1 = 0;
	static int accessCode2 = 0;
	static int accessCode3 = 0;

	/**
	 * Returns "" unless login reports DongleNotFound, in which case a dialog is shown and "no key"
	 * is returned; any other login error also yields "".
	 */
	public static String keychekstart()    {
		String result = "";
		try {
			// Load library
			String dir = System.getProperty("user.dir");
			String OS = System.getProperty("os.name");
			String del = " ";
			String[] OSS = {"", ""};
			String libname = "";
			// The first space-separated token decides the name, e.g. "Windows 10" gives "Windows";
			// on any other OS libname stays empty.
			OSS = OS.split(del);
			if (OSS[0].equals("Windows"))	{
				// sun.arch.data.model is the JVM's bit width, so a 64-bit JVM on Windows loads
				// GrdApiJni64.dll.
				libname = "GrdApiJni" + System.getProperty("sun.arch.data.model") + ".dll";
			}
			if (OSS[0].equals("Linux"))	{
				libname = "libGrdApiJni" + System.getProperty("sun.arch.data.model") + ".so";
			}
			// System.load requires an absolute path, hence the user.dir prefix; the library must
			// sit in the directory the program was started from.
			System.load(dir + "/" + libname);
		} 
		catch (UnsatisfiedLinkError e) {
			// Only the dialog is shown here; the method carries on to the Api calls below.
			JOptionPane.showMessageDialog(null, "Library not found");
		}

		GrdFMR remoteMode = GrdFMR.Local;
		// nGrdE is reassigned at each step, so only the login status is ever checked.
		GrdE nGrdE = Api.GrdStartup(remoteMode);
		Handle grdHandle = Api.GrdCreateHandle(GrdCHM.MultiThread);
		nGrdE = Api.GrdSetAccessCodes(grdHandle, accessCode1, accessCode2, accessCode3);
		nGrdE = Api.GrdLogin(grdHandle, GrdLM.PerStation);
		if (nGrdE.equals(GrdE.DongleNotFound)) {
			JOptionPane.showMessageDialog(null, "\u041d\u0435\u0442 \u043a\u043b\u044e\u0447\u0430 \u0437\u0430\u0449\u0438\u0442\u044b, \u0444\u0443\u043d\u043a\u0446\u0438\u043e\u043d\u0430\u043b \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d!");
			result = "no key";
		}
		if (nGrdE.equals(GrdE.OK)) {
		}
		nGrdE = Api.GrdCleanup();

		return result;	
	}
	public static String keychek()    {
		String result = "";
		try {
			// Load library
			String dir = System.getProperty("user.dir");
			String OS = System.getProperty("os.name");
			String del = " ";
			String[] OSS = {"", ""};
			String libname = "";
			OSS = OS.split(del);
			if (OSS[0].equals("Windows"))	{
				libname = "GrdApiJni" + System.getProperty("sun.arch.data.model") + ".dll";
			}
			if (OSS[0].equals("Linux"))	{
				libname = "libGrdApiJni" + System.getProperty("sun.arch.data.model") + ".so";
			}
			System.load(dir + "/" + libname);
		} 
		catch (UnsatisfiedLinkError e) {
			JOptionPane.showMessageDialog(null, "Library not found");
		}

		GrdFMR remoteMode = GrdFMR.Local;
		GrdE nGrdE = Api.GrdStartup(remoteMode);
		Handle grdHandle = Api.GrdCreateHandle(GrdCHM.MultiThread);
		nGrdE = Api.GrdSetAccessCodes(grdHandle, accessCode1, accessCode2, accessCode3);
		nGrdE = Api.GrdLogin(grdHandle, GrdLM.PerStation);
		if (nGrdE.equals(GrdE.DongleNotFound)) {
			JOptionPane.showMessageDialog(null, "\u041d\u0435\u0442 \u043a\u043b\u044e\u0447\u0430 \u0437\u0430\u0449\u0438\u0442\u044b, \u043F\u0440\u043E\u0433\u0440\u0430\u043C\u043C\u0430 \u0431\u0443\u0434\u0435\u0442 \u0437\u0430\u043A\u0440\u044B\u0442\u0430");
			result = "no key";
			// The process ends here, so GrdCleanup and the return below are never reached on this
			// path.
			System.exit(0);
		}
		if (nGrdE.equals(GrdE.OK)) {
		}
		nGrdE = Api.GrdCleanup();

		return result;	
	}	
        public static boolean chek()    {
		boolean response = false;
                return response;	
	}
        
    /**
     * Java zero-fills data, so any byte the read does not write stays 0; the read's status is not
     * examined and the buffer is returned as it is.
     */
    public static byte[] aksbuf()  {
            byte[] data = new byte[8];
		try {
			// Load library
			String dir = System.getProperty("user.dir");
			String OS = System.getProperty("os.name");
			String del = " ";
			String[] OSS = {"", ""};
			String libname = "";
			OSS = OS.split(del);
			if (OSS[0].equals("Windows"))	{
				libname = "GrdApiJni" + System.getProperty("sun.arch.data.model") + ".dll";
			}
			if (OSS[0].equals("Linux"))	{
				libname = "libGrdApiJni" + System.getProperty("sun.arch.data.model") + ".so";
			}
			System.load(dir + "/" + libname);
		} 
		catch (UnsatisfiedLinkError e) {
			JOptionPane.showMessageDialog(null, "Library not found");
		}

		GrdFMR remoteMode = GrdFMR.Local;
		GrdE nGrdE = Api.GrdStartup(remoteMode);
		Handle grdHandle = Api.GrdCreateHandle(GrdCHM.MultiThread);
		nGrdE = Api.GrdSetAccessCodes(grdHandle, accessCode1, accessCode2, accessCode3);
		nGrdE = Api.GrdLogin(grdHandle, GrdLM.PerStation);
		if (nGrdE.equals(GrdE.DongleNotFound)) {
		}
		if (nGrdE.equals(GrdE.OK)) {
		}
		nGrdE = Api.GrdPI_Read(grdHandle, 0, 0, data, 707);
		nGrdE = Api.GrdCleanup();
		return data;	
        }
    /**
     * Eight bytes all set to 1; usbhttp compares index 4 of this buffer with index 4 of aksbuf's
     * result.
     */
    public static byte[] buf()  {
            byte[] buf = new byte[8];
            for (int i = 0; i < 8; i++) {
                    buf[i] = 1;
                }
            return buf;
        }
}
