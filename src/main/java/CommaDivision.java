/*
 * Parses one CSV record into its fields. getLineParts splits on every comma, rejoins any quoted
 * field that the split broke at an inner comma, compacts the array after each join, then strips
 * all double quotes from the field. If a quoted field never closes, it shows an error dialog owned
 * by a new ErrorFrame and ends the program.
 */
import javax.swing.JOptionPane;

public class CommaDivision
{
    private String csvLine;
    
	public CommaDivision(String csvLine)
	{
		this.csvLine = csvLine;
	}
	
	
	/* Splits the line on commas, joins quoted fields that contain commas back together
	   and removes the quotes from the resulting fields.
	*/
	
	public String[] getLineParts ()
	{
	    // The limit -1 keeps trailing empty strings, so a record ending in commas yields one part
	    // for each of its fields.
	    String[] lineParts = csvLine.split (",", -1);
		
		int splitCount; // nr of trailing quotes
		int lastPos;
		
		for (int i=0; i<lineParts.length; i++)
		{
		    splitCount = 0;
		    boolean toCombine = false; // whether this part must be combined with the next ones
		    
		    // decide whether this line part is made up of only one line part or if combining is necessary
		    
		    if (lineParts[i].length()!=0 && lineParts[i].startsWith("\""))
		    {
		        // A lone quote only opens a field whose text begins with a comma.
		        if (!lineParts[i].endsWith("\"") || lineParts[i].length()==1)
		            toCombine = true;
		        else
		        {
		            // When the character before the final quote is also a quote, the run of
		            // trailing quotes is counted to tell escaped quote pairs from a closing quote.
		            if (lineParts[i].substring(0,(lineParts[i].length()-1)).endsWith("\""))
		            {
		                boolean more = true;
		                lastPos = lineParts[i].length()-2;
		                splitCount = 2;
		                while(lastPos > 0 && more)
		                {
		                    if (lineParts[i].substring(0,lastPos).endsWith("\""))
		                    {
		                        splitCount++;
		                        lastPos--;
		                    }
		                    else
		                        more = false;
		                }
		                // An even run means escaped pairs, so the field continues into the next
		                // part: "x"" stops at lastPos 2 with splitCount 2 and is joined.
		                // Otherwise, including a run that reaches the opening quote, the outer
		                // quotes are cut off.
		                if (splitCount%2<=0 && lastPos!=0)
		                    toCombine = true;
		                else
		                    lineParts[i] = lineParts[i].substring(1,(lineParts[i].length()-1));
		            }
		            else
		                lineParts[i] = lineParts[i].substring(1,(lineParts[i].length()-1));
		        }
		    }
		    
		    // do combining, if necessary
		    
		    int j=0;
		    
		    while (toCombine && i+j<lineParts.length-1)
		    {
		        j++;
		        splitCount = 0;
		        boolean more2 = true;
		        lastPos = lineParts[i+j].length();
		        while(lastPos > 0 && more2)
		        {
		            if (lineParts[i+j].substring(0,lastPos).endsWith("\""))
		            {
		                splitCount++;
		                lastPos--;
		            }
		            else
		                more2 = false;
		        }
		        // An odd run of trailing quotes closes the field. For example, a,"b,c",d splits
		        // into a, "b, c", d; at i=1 the part c" has one quote, so j is 1 and part 1
		        // becomes b,c.
		        if (splitCount%2>0)
		        {
		            if (j==1)
		                lineParts[i] = lineParts[i].substring(1,lineParts[i].length()) + "," + lineParts[i+1].substring(0,lineParts[i+1].length()-1);
		            else if (j==2)
		                lineParts[i] = lineParts[i].substring(1,lineParts[i].length()) + "," + lineParts[i+1] + "," + lineParts[i+2].substring(0,lineParts[i+2].length()-1);
		            else // if more than two commas are involved
		            {
		                lineParts[i] = lineParts[i].substring(1,lineParts[i].length());
		                for (int k=1; k<j; k++)
		                    lineParts[i] = lineParts[i] + "," + lineParts[i+k];
		                lineParts[i] = lineParts[i] + "," + lineParts[i+j].substring(0,lineParts[i+j].length()-1);
		            }
		            toCombine = false;
		        }
		    }
		    
		    // Reached when even the last part had no closing quote; the program stops rather than
		    // return a partial record.
		    if (toCombine && i+j>=lineParts.length-1) // if the record was not properly closed
		    {
		        JOptionPane.showMessageDialog(new ErrorFrame(), "You can not continue further. Please change this record and start again:\n"+csvLine, "Error Message", JOptionPane.ERROR_MESSAGE);
		        System.exit(0);
		    }
		    
		    // if some elements of the array need to be deleted
		    
		    if (j>0)
		    {
		        String[] aux;
		        // Parts after the joined span shift left by j and the array shrinks by j, so the
		        // example becomes a, b,c, d.
		        for (int k=1; k<lineParts.length-i-j; k++)
		        {
		            lineParts[i+k] = lineParts[i+k+j];
		        }
		        aux = new String[lineParts.length-j];
		        System.arraycopy (lineParts,0,aux,0,lineParts.length-j);
		        lineParts = aux;
		        
		    }
		    
			// Every remaining quote is deleted, including both halves of an escaped pair; k steps
			// back after each removal so the character that slid into position k is also checked.
			if (lineParts[i].indexOf("\"")>-1) // delete quotes
			{
				for (int k=0; k<lineParts[i].length(); k++)
				{
					if (lineParts[i].charAt(k)=='\"')
					{
						lineParts[i] = lineParts[i].substring(0,k) + lineParts[i].substring(k+1,lineParts[i].length());
						k--;
					}
				}
			}
		}
		
		return lineParts;
	}
	
}
