package squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua;

/**
 * Changes the weekly goal set before: the same screen as SeatedChestPresActivity.
 */
public class SeatCarriageActivity extends SeatedChestPresActivity {
}
