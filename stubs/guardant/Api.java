// Stand-in for the licence dongle's Java API (package guardant): only what gkey calls.
// There is no dongle here: login never finds one and nothing is read from it.
package guardant;

public class Api {
    public static GrdE GrdStartup(GrdFMR remoteMode) {
        return GrdE.OK;
    }

    public static Handle GrdCreateHandle(GrdCHM mode) {
        return new Handle();
    }

    public static GrdE GrdSetAccessCodes(Handle handle, int publicCode, int readCode, int writeCode) {
        return GrdE.OK;
    }

    public static GrdE GrdLogin(Handle handle, GrdLM mode) {
        return GrdE.DongleNotFound;
    }

    public static GrdE GrdPI_Read(Handle handle, int algNum, int address, byte[] data, int options) {
        return GrdE.DongleNotFound;
    }

    public static GrdE GrdCleanup() {
        return GrdE.OK;
    }
}
