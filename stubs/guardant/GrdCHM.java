// Stand-in for the licence dongle's Java API (package guardant): only what gkey uses.
package guardant;

public enum GrdCHM {
    MultiThread
}
