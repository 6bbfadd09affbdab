/*
 * Writes text to a CSV file through a buffered PrintWriter: the one-argument constructor opens the
 * named file for writing, writeLine writes chosen columns of a record as quoted values, write
 * writes a raw string, and close releases the file. Each write is flushed at once.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class implements a file writer. It takes a list of users' columns
 * and stores the information presented by these columns in an (empty) .csv file.
 *
 */
public class WriteFile {

	/** the file writer*/
	private FileWriter fw;
	
	/** the printer to write to the .csv file */
	private PrintWriter out = null;
	
	/**
	 * Empty Constructor for WriteFile class 
	 */
	public WriteFile() {
		// do nothing
	}

	/**
	 * Constructor for WriteFile class 
	 * @param fName the filename for the new file
	 * @throws IOException if the file cannot be opened for writing
	 */
	public WriteFile(String fName) throws IOException {
		fw = new FileWriter(fName);
		out = new PrintWriter(new BufferedWriter(fw));
	}
	
    /**
     * This method writes separated values to the .csv file.
     * @param separatedValues the array with the values
     * @param columnNr the column positons
     * @throws IOException
     */
    public void writeLine(String[] separatedValues,
    		int[] columnNr) throws IOException {
    	// A null columnNr writes nothing; otherwise it needs at least one index. For values {a, b,
    	// c} and columnNr {2, 0} the output is "c","a" with no line ending added.
    	if (columnNr != null) {
	    	int i = 0;
	    	while (i < columnNr.length - 1) {
	    		out.write("\"" + separatedValues[columnNr[i]] + "\"" + ",");
	    		i++;
	    	}
	    	out.write("\"" + separatedValues[columnNr[columnNr.length - 1]] + "\"");
	    	
	    	out.flush();
		}
	}
    
    /**
     * This method writes a string to the new .csv file.
     * @param line the text to be written to file
     * @throws IOException
     */
    public void write(String line) throws IOException {
    	out.write(line);
    	out.flush();
    }
	
    /**
     * This method closes the open file.
     */
	public void close() {
		// Closing out also closes the buffered and file writers it wraps, before fw is closed
		// directly.
		try {
			out.close();
			fw.close();
		} catch (IOException ioe) {
		}
	}
}
