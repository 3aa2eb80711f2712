package first.trainingload.deltoids.inclinetrainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The rest countdown. start() counts down from the total once a second, shows the seconds left
 * and hands each tick to listener on the UI thread; it stops itself at 0.
 */
public class WeaponsExerciseProvider extends TextView {
    public Listener listener;
    public Timer timer;
    public TimerTask timerTask;

    private long totalValue;
    private long leftValue;

    public WeaponsExerciseProvider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalValue(long milliseconds) {
        totalValue = milliseconds;
        setText(milliseconds / 1000 + "\"");
    }

    public void start() {
        leftValue = totalValue;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                leftValue = Math.max(leftValue - 1000L, 0L);
                final long left = leftValue;
                if (left == 0L) {
                    cancel();
                    timer.cancel();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        setText(left / 1000 + "\"");
                        listener.onTimerTick(left);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000L, 1000L);
    }

    public interface Listener {
        void onTimerTick(long milliseconds);
    }
}
