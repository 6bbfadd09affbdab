/*
 * Reads a user's CSV file: the constructor only stores the name, and read() takes the first line
 * as column headers, split by CommaDivision, then copies up to 50 following non-empty lines into a
 * table with one column per header. The getters return the file name, headers and table, the last
 * two being null before read() runs. getTarget returns 0 here, as target is only set by its
 * initializer.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadUserFile {

  /** reference to the filename */
  private String fileName;
  
  /** reference to the column headers */
  private String[] fileHeaders;
  
  /** for low-level byte reading streams */
  private FileInputStream fis;
  
  /** for (line-oriented) text input */
  private BufferedReader br;

  /** table that stores the first 50 records */
  private String[][] firstFiftyRecords;

  /** the target column's position index */
  private static int target = 0;
  
  /** displays the first x records, these x records are found on the x
   * first lines of the readfile */
  public static final int NR_DISPLAY_RECORDS = 50;
  
  /** number of columns to be displayed */
  private int nrOfDisplayColumns;

  public ReadUserFile(String fileName) throws IOException {
	  this.fileName = fileName;
	  nrOfDisplayColumns = 0;
  }
  
  public static int getTarget() {
	  return target;
  }

  /**
   * Each call reopens the file from the start and replaces the headers and the table; the reader
   * is closed after the loop.
   */
  public void read() throws IOException {
    // constructing the equivalent FileInputStream for the file
    fis = new FileInputStream(new File(fileName));
    br = new BufferedReader(new InputStreamReader(fis));
    String line = "";
    String[] listOfCells = null;
    int nrLines = 0;
    // read in the first line of the file to get the headers out
    line = br.readLine();
    // get header list
    fileHeaders = new CommaDivision(line).getLineParts();
    // assign number of columns
    nrOfDisplayColumns = fileHeaders.length;

    // this is the table that stores the first 50 records
    firstFiftyRecords = new String[NR_DISPLAY_RECORDS][nrOfDisplayColumns];

    // read out max 50 lines of data
    while (nrLines < NR_DISPLAY_RECORDS && (line = br.readLine()) != null) {
    	// now parse the line
    	if (!line.equals("")) {
    		// for each value of a record.. 
    		listOfCells = new CommaDivision(line).getLineParts();
    		// copy the cells of the record into the table
    		if (nrLines < NR_DISPLAY_RECORDS) {
    			// Only as many cells as there are headers are copied, so extra cells are dropped,
    			// and each data line must hold at least as many cells as the header line.
    			for (int j = 0; j < nrOfDisplayColumns; j++) {
    				firstFiftyRecords[nrLines][j] = listOfCells[j];
    			}
    			// Blank lines are skipped without being counted, so the table holds the first 50
    			// non-empty records; with fewer records the remaining rows stay null.
    			nrLines++;
    		}  	  		
    	}
    }
    // close the reader stream
    br.close();
  }
  
  
  /**
   * This method returns the filename of the readfile object.
   * @return String fileName
   */
  public String getFileName() { return fileName; }
  
  
  /**
   * This method returns the header list of the readfile object.
   * @return String[] fileHeaders
   */
  public String[] getFileHeaders() { return fileHeaders; }
  
  
  /**
   * Returns the filled 50*x matrix.
   * @return the String[][] representing 50*x
   */
  public String[][] getFirstFiftyRecords() { return firstFiftyRecords; }
    
}
