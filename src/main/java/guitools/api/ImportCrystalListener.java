package guitools.api;

/**
 * This is interface is called when each crystal source report importing task begins, ends and finishs.
 *
 */
public interface ImportCrystalListener {
	/**
	 * This callback is called when each crystal source report importing task starts.
	 * @param srcFile the source crystal source report
	 */
	public abstract void start(String srcFile);
	/**
	 * This callback is called when each crystal source report importing task finishs.
	 * @param trgFile the output report file.
	 * @return true if continue import otherwise false.
	 */
	public abstract boolean finish(String trgFile);
	/**
	 * This callback is called when all reports importing task ends.
	 * @return true always close ImportCrystalWizard.<br> 
	 * 		   false return to first import dialog
	 */
	public abstract boolean endAll();
}
