package app.weightlog.model;

/**
 * One row of weight_chart. ymdStr is the unpadded "year-month-day" key, ymdValue the padded
 * yyyyMMdd number, weight in kilograms.
 */
public class WeightRecord {
    public String ymdStr;
    public long ymdValue;
    public float weight;
    public long setMillis;
}
