/*
 * Hands a file or URL to the system's browser: rundll32's FileProtocolHandler on Windows,
 * xdg-open elsewhere. The browser's output goes to this program's console, and a failure to start
 * it is printed.
 */
import java.io.IOException;

public class BrowserControl
{
    public static void displayURL (String url)
    {
        String[] command;
        if (System.getProperty ("os.name").startsWith ("Windows"))
            command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
        else
            command = new String[] {"xdg-open", url};
        try
        {
            new ProcessBuilder (command).inheritIO().start();
        }
        catch (IOException e) { System.out.println("Could not open " + url + ": " + e); }
    }
}
