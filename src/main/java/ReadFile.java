/*
 * Opens the fixed file csvFiles/Lookup.csv for line reading when the constructor gets 0; any other
 * value, or a failed open, leaves the reader field null.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ReadFile {

	/** for (line-oriented) text input */
	private BufferedReader brs;
	
	/**
	 * Constructor for ReadFile class
	 * 
	 * @param lookUpFile a 0 value means that the lookUp file
	 * 								needs to be read!
	 */
	public ReadFile(int lookUpFile) {
		try {
			// check whether look up file needs to be read
			if (lookUpFile == 0)
				brs = new BufferedReader(new FileReader(
						"csvFiles/Lookup.csv"));
		} catch (IOException ioe) {

		}
	}
}
