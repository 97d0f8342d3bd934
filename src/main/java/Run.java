import com.syrevio.client.gui.MainFrame;
import com.syrevio.client.gui.MainPanel;

public class Run {
	public static void main( final String[] args) {
		// Set before MainFrame.main runs so the flag is already in place when it starts.
		MainPanel.INCOGNITO = true;
		MainFrame.main(args);
	}
}
