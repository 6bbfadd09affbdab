/*
 * Copies a CSV file into an output file, appending four columns to each row. The constructor reads
 * the whole input into memory, keeping each re-joined row and the value in the column chosen by
 * IdentificationPanel.indexVal. writeFile then looks each value up in the static
 * FileWaitPanel.lookup map, which must already be loaded. Run on its own thread, the class reports
 * progress through getLineNr, and stops before the next row once setThreadStop(true) is called.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class FileWritePostcodes implements Runnable
{
    private int nrLinesWritten;
    private String readerName;
    private String writerName;
    private BufferedReader reader;
    private FileInputStream inputStream;
    private WriteFile writer;
    
    private int[] indexes;
    private int[] columnNr;
    private int[] exportedCels;
    private volatile boolean threadStop;
    private Vector<String> postcodes = new Vector<String>();
    private Vector<String> rowTexts = new Vector<String>();
    String firstLine = "";
    
    public FileWritePostcodes (String writerName, String csvPath) throws IOException
    {
        readerName = csvPath;
        this.writerName = writerName;
        
        String line = "";
        BufferedReader reader = new BufferedReader(new FileReader (csvPath));
		String[] lineParts = new CommaDivision (reader.readLine()).getLineParts();
		
        // Header fields are re-joined with a trailing comma, ready for the four new header names;
        // a field that holds a comma is enclosed in quotes again.
        for (int i=0; i<lineParts.length; i++)
            firstLine += quoteComma(lineParts[i]) + ",";
        while ( (line=reader.readLine()) != null )
        {
            lineParts = new CommaDivision (line).getLineParts();
            postcodes.add(lineParts[IdentificationPanel.indexVal]);
            line = "";
            // Rows are rebuilt from the parsed fields, so their quotes are gone; fields that hold
            // commas are enclosed in quotes again, keeping the row's columns in place.
            for (int i=0; i<lineParts.length; i++)
                line += quoteComma(lineParts[i]) + ",";
            try
            {
                line = line.substring(0,line.length()-1);
            }
            catch(Exception e) {}
            rowTexts.add(line);
        }
        reader.close();
        
        nrLinesWritten = 0;
        writer = new WriteFile (writerName);
    }
    
    /* Encloses a field that holds a comma in quotes, so it stays one field in the output. */
    private static String quoteComma (String field)
    {
        return field.indexOf(",")>-1 ? "\"" + field + "\"" : field;
    }
    
    public void setThreadStop (boolean b)
    {
        threadStop = b;
    }
    
    public void run()
    {
        try
        {
            writeFile();
        }
        catch (IOException e) {}
    }
    
    public int getLineNr()
    {
        return nrLinesWritten;
    }
    
    public void writeFile() throws IOException // implementation of the writing thread
    {
        writer.write(firstLine + "Super Group,Group,Subgroup,VALID\n");
        String code="";
        String line = "";
        String check = "";
        for (int i=0; i<postcodes.size(); i++)
        {
            // Set by Cancel on another thread; no further row is written once it is.
            if (threadStop)
                break;
            code = postcodes.get(i).replaceAll(" ","");
            line = rowTexts.get(i);
            // Spaces are stripped before the lookup; a missing key and a stored value of "null"
            // are handled the same way.
            check = FileWaitPanel.lookup.get(code);
            if (check==null)
                check="null";
            
            if (check.equals("null"))
            {
                // VALID is 1 only when the space-stripped value matches the whole format pattern,
                // and 0 otherwise.
                if (code.matches("^([Gg][Ii][Rr] {0,1}0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) {0,1}[0-9][A-Za-z]{2})$"))
                    writer.write(line + ",NOT FOUND,NOT FOUND,NOT FOUND,1\n");
                else
                    writer.write(line + ",NOT FOUND,NOT FOUND,NOT FOUND,0\n");
            }
            
            else
            {
                if (code.matches("^([Gg][Ii][Rr] {0,1}0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) {0,1}[0-9][A-Za-z]{2})$"))
                    writer.write(line + ","+check.substring(0,1)+","+check.substring(0,2)+","+check+",1\n");
                else
                    writer.write(line + ","+check.substring(0,1)+","+check.substring(0,2)+","+check+",0\n");
            }
            
            // Counted after each row is written, so getLineNr reports the rows finished so far.
            nrLinesWritten++;
        }
    }
}
