/*
 * Collects a body weight for one chosen day in kilograms or pounds and saves it to the weight
 * database and the shared preferences. onCreate binds the views, wires every listener, shows
 * today's date and restores the last unit from "tag_is_kg". The unit buttons convert the number in
 * the field and tag it with a "KG" or "LB" suffix; the suffix is stripped again before any parse.
 * A text watcher keeps Save enabled only for a value under the unit's limit. Save stores the
 * weight in kilograms, updates the current, heaviest and lightest preferences and refreshes the
 * BMI card reached through callback.
 */
package app.weightlog.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.men.fitness.program.workout.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.util.CalendarDate;
import app.calendar.util.CalendarUtil;
import app.common.prefs.PreferenceStore;
import app.common.util.DateUtil;
import app.common.util.core.Logger;
import app.exercise.ui.BmiFragment;
import app.weightlog.db.WeightDatabase;
import app.weightlog.model.WeightRecord;
import pushoff.toesonground.pushup.FreeweightManager;

import upper.relaxedkicking.quadricep.rearpivotreversepivot.stretchcorner.WeekCalendarView;

public class WeightInputDialog extends Dialog {
	/**
	 * Holds the number plus an optional "KG" or "LB" suffix; every reader strips both suffixes
	 * before parsing.
	 */
	public EditText weightInput;

	/**
	 * Save treats a non-null callback as a BmiFragment.WeightListener, because that cast is how it
	 * reaches the fragment to refresh.
	 */
	public WeightCallback callback;

	/**
	 * Selected date with a 1-based month, set by parseDate at startup and by the date picker, and
	 * read by Save to key the record.
	 */
	public int year;
	public int month;
	public int day;

	public TextView dateView;
	public TextView cancelButton;
	public TextView saveButton;
	public TextView kgButton;
	public TextView errorView;
	public RelativeLayout prevButton;
	public RelativeLayout nextButton;

	public WeekCalendarView calendarView;

	/**
	 * Set by the text watcher; Save refuses to store unless it is true. It starts true and is not
	 * reset when the text becomes empty.
	 */
	public boolean validWeight = true;

	/**
	 * Scratch copy of the field text for clearUnitListener; the unit listeners use their own local
	 * of the same name.
	 */
	public String weightText;

	public TextView lbButton;

	/**
	 * Tapping the field after a unit button was pressed strips the unit suffix once and puts the
	 * cursor at the end, so the number can be edited directly. The editing flag makes later taps
	 * leave the text alone until a unit button is pressed again.
	 */
	@SuppressLint("SetTextI18n")
	public View.OnClickListener clearUnitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (editing) {
				editing = false;
				weightText = weightInput.getText().toString();
				weightText = weightText.replaceAll("KG", "");
				weightText = weightText.replaceAll("LB", "");
				weightInput.setText(weightText);
				int distance = weightText.length();
				weightInput.setSelection(distance);
			}
		}
	};
	/**
	 * Raised by either unit button and cleared by clearUnitListener.
	 */
	public boolean editing;
	/**
	 * Switches to kilograms. Only when pounds were selected is the number converted, e.g. "150LB"
	 * gives 150 × 0.4535924 = 68.03886, rounded half-up to one decimal, so the field shows
	 * "68.0KG". Pressing KG while it is already selected just re-saves the preference.
	 */
	@SuppressLint("SetTextI18n")
	public View.OnClickListener kgClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			editing = true;

			if (!kgButton.isSelected()) {
				String weightText = weightInput.getText().toString().replaceAll("LB", "");
				// A lone "." has no number to convert.
				if (!TextUtils.isEmpty(weightText) && !".".equals(weightText)) {
					float weightFloat = Float.parseFloat(weightText);
					Logger.log("TAG", "KG  weightFloat: " + weightFloat);
					// BigDecimal is used only to round half-up to one decimal; the product is
					// still computed in float.
					BigDecimal bd = new BigDecimal(weightFloat * 0.4535924f);

					bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
					weightFloat = bd.floatValue();

					// setText fires the text watcher, which checks the limit against the stored
					// preference. That preference is written only below, so this check still uses
					// the previous unit.
					weightInput.setText(String.valueOf(weightFloat) + "KG");
				}
			}

			lbButton.setSelected(false);
			kgButton.setSelected(true);
			hideKeyboard(weightInput);

			// Remembers kilograms as the preferred unit. The Save handler and onCreate read this
			// value back.
			PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
			SharedPreferences.Editor editor = store.editor;
			if (editor != null) {
				editor.putBoolean("tag_is_kg", true);
				store.editor.commit();
			}
		}
	};
	/**
	 * When the field gains focus the suffix is removed for editing. When it loses focus the suffix
	 * of the selected unit is appended, e.g. "70.5" with KG selected becomes "70.5KG".
	 */
	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String weightText = weightInput.getText().toString();
			weightText = weightText.replaceAll("KG", "");
			weightText = weightText.replaceAll("LB", "");
			if (hasFocus) {
				weightInput.setText(weightText);
			} else {
				if (kgButton.isSelected()) {
					weightText = weightText + "KG";
				}
				weightInput.setText(lbButton.isSelected() ? weightText + "LB" : weightText);
			}
		}
	};
	/**
	 * Mirror of kgClickListener for pounds. Switching from kilograms converts, e.g. "70KG" gives
	 * 70 × 2.2046225 = 154.32358, rounded to "154.3LB", and then stores false under "tag_is_kg".
	 */
	@SuppressLint("SetTextI18n")
	public View.OnClickListener lbClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			editing = true;

			if (!lbButton.isSelected()) {
				String weightText = weightInput.getText().toString().replaceAll("KG", "");
				if (!TextUtils.isEmpty(weightText) && !".".equals(weightText)) {
					float weightFloat = Float.parseFloat(weightText);
					Logger.log("TAG", "LB  weightFloat: " + weightFloat);
					BigDecimal bd = new BigDecimal(weightFloat * 2.2046225f);
					bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
					weightFloat = bd.floatValue();
					weightInput.setText(String.valueOf(weightFloat) + "LB");
				}
			}

			lbButton.setSelected(true);
			kgButton.setSelected(false);
			hideKeyboard(weightInput);

			PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
			SharedPreferences.Editor editor = store.editor;
			if (editor != null) {
				editor.putBoolean("tag_is_kg", false);
				store.editor.commit();
			}

		}
	};

	/**
	 * Hides the soft keyboard for the window of the given view; it does nothing when the input
	 * service is unavailable.
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Focus is requested before toggling, so the keyboard that toggleSoftInput shows types into
	 * this view.
	 */
	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			view.requestFocus();
			imm.toggleSoftInput(0, 0);
		}
	}

	public WeightInputDialog(Context context) {
		super(context, R.style.pectineus_keyo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inclinetrainer);


		// Writes a fixed marker into a cache file the first time the dialog is created; any
		// failure is ignored.
		File mFile = FreeweightManager.instance.getCacheDir();
		String mPath = mFile.getAbsolutePath() + File.separator + "cableCross";
		File cacheFile = new File(mPath);

		if (!cacheFile.exists()){
			try {
				cacheFile.createNewFile();
				FileWriter mFileWriter = new FileWriter(mPath);
				BufferedWriter mBufferedWriter = new BufferedWriter(mFileWriter);
				mBufferedWriter.write("hestPressMachin");
				mBufferedWriter.close();
			} catch (Exception e) {
				// no-op
			}
		}

		dateView = findViewById(R.id.tail_flatinclin);
		weightInput = findViewById(R.id.bodyarts);
		prevButton = findViewById(R.id.headtricep_ente);
		nextButton = findViewById(R.id.flatbench_i);
		calendarView = findViewById(R.id.ub_stepholetrim);

		// Looked up but not used by anything else in this method.
		TextView[] textViews = new TextView[10];
		textViews[0] = findViewById(R.id.whole_legpresss);
		textViews[1] = findViewById(R.id.otturmnedinward);
		textViews[2] = findViewById(R.id.nice_gracilisk);
		textViews[3] = findViewById(R.id.abdominalbencho);
		textViews[4] = findViewById(R.id.fast_chestpress);
		textViews[5] = findViewById(R.id.large_wristscro);
		textViews[6] = findViewById(R.id.delateralraise_);
		textViews[7] = findViewById(R.id.up_practicewith);
		textViews[8] = findViewById(R.id.havy_basicsstan);
		textViews[9] = findViewById(R.id.ast_barehandexe);
		TextView[] keyboardTextView = new TextView[4];
		keyboardTextView[0] = findViewById(R.id.legpressh);
		keyboardTextView[1] = findViewById(R.id.r_functionallif);
		keyboardTextView[2] = findViewById(R.id.hestmidrow_free);
		keyboardTextView[3] = findViewById(R.id.legpress_wholem);
		cancelButton = findViewById(R.id.ce_dualcablecol);
		saveButton = findViewById(R.id.functionallift_);
		kgButton = findViewById(R.id.overheadtricep);
		lbButton = findViewById(R.id.femoraltriangle);

		errorView = findViewById(R.id.efaulted_inflig);

		// Kilograms are preselected before the stored unit is restored at the end of onCreate.
		kgButton.setSelected(true);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		kgButton.setOnClickListener(kgClickListener);

		lbButton.setOnClickListener(lbClickListener);

		calendarView.setOnDateClickListener(new WeekCalendarView.OnDateClickListener() {
		});

		calendarView.setOnCurrentMonthDateListener(new WeekCalendarView.OnCurrentMonthDateListener() {
		});

		weightInput.setOnFocusChangeListener(focusListener);


		weightInput.setOnClickListener(clearUnitListener);

		// Validates on every edit. Empty text and text that is not a number leave Save enabled and
		// hide the error, so a tap on Save shows the "enter a weight" toast instead of saving.
		weightInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String editStr = editable.toString();
				// Empty text enables Save, so a tap shows the "enter a weight" toast. validWeight
				// keeps whatever value it had from the last non-empty text.
				if (TextUtils.isEmpty(editStr)) {
					saveButton.setEnabled(true);
				} else {
					SharedPreferences preferences = PreferenceStore.getInstance(FreeweightManager.appContext).preferences;
					// The limit follows the stored unit preference rather than the button state,
					// and falls back to pounds when the preferences are unavailable.
					boolean isKg = preferences != null ? preferences.getBoolean("tag_is_kg", true) : false;
					editStr = editStr.replaceAll("KG", "");

					editStr = editStr.replaceAll("LB", "");
					// A lone "." is not a number yet. Like empty text it leaves Save enabled, and
					// validWeight false makes a tap show the "enter a weight" toast.
					float value;
					try {
						value = Float.valueOf(editStr);
					} catch (NumberFormatException e) {
						validWeight = false;
						errorView.setVisibility(View.INVISIBLE);
						saveButton.setEnabled(true);
						return;
					}
					if (isKg) {
						// Limits are exclusive, so 996.9 kg or 2199.9 lb is accepted and 997 kg or
						// 2200 lb shows the error and disables Save.
						if (value >= 997.0f) {
							validWeight = false;
							errorView.setVisibility(View.VISIBLE);
							saveButton.setEnabled(false);
						} else {
							validWeight = true;
							errorView.setVisibility(View.INVISIBLE);
							saveButton.setEnabled(true);
						}
					} else {
						if (value >= 2200.0f) {
							validWeight = false;
							errorView.setVisibility(View.VISIBLE);
							saveButton.setEnabled(false);
						} else {
							validWeight = true;
							errorView.setVisibility(View.INVISIBLE);
							saveButton.setEnabled(true);
						}
					}
				}
			}
		});

		// Closes the dialog first and then reads the field. Nothing is stored unless the text is
		// non-empty and the watcher's last check passed.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

				String weight = weightInput.getText().toString();

				if (!TextUtils.isEmpty(weight) && validWeight) {
					// dateStr keeps unpadded parts and is the record key, while ymdValue is
					// zero-padded for numeric ordering. For 2024, month 3, day 5 they are
					// "2024-3-5" and 20240305.
					String dateStr = year + "-" + month + "-" + day;

					String monthStr = month < 10 ? "0" + month : "" + month;
					String dayStr = day < 10 ? "0" + day : "" + day;

					String ymdValue = year + monthStr + dayStr + "";
					WeightRecord record = WeightDatabase.getInstance(getContext()).getRecord(dateStr);

					float weightFloat = Float.valueOf(weight.replaceAll("KG", "").replaceAll("LB", ""));

					// Weights are always stored in kilograms. A pound entry is converted with the
					// same rounding as the KG button, and the chosen unit is saved as the
					// preference.
					if (!kgButton.isSelected()) {
						PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
						SharedPreferences.Editor editor = store.editor;
						if (editor != null) {
							editor.putBoolean("tag_is_kg", false);
							store.editor.commit();
						}
						//lb换算成kg
						BigDecimal bd = new BigDecimal(weightFloat * 0.4535924f);
						bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
						weightFloat = bd.floatValue();
					} else {
						PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
						SharedPreferences.Editor editor = store.editor;
						if (editor != null) {
							editor.putBoolean("tag_is_kg", true);
							store.editor.commit();
						}
					}

					// A new row is inserted unless the record found for this date carries the same
					// key, in which case only its weight and timestamp are updated.
					if (!dateStr.equals(record.ymdStr)) {
						ContentValues values = new ContentValues();
						values.put("ymd_str", dateStr);
						values.put("ymd_value", Long.parseLong(ymdValue));
						values.put("weight", weightFloat);
						values.put("set_millis", System.currentTimeMillis());
						WeightDatabase.getInstance(getContext()).database.insert("weight_chart", null, values);
					} else {
						ContentValues values = new ContentValues();
						values.put("weight", weightFloat);
						values.put("set_millis", System.currentTimeMillis());
						WeightDatabase.getInstance(getContext()).update(values, dateStr);
					}

					// 保存当前体重
					PreferenceStore weightStore = PreferenceStore.getInstance(FreeweightManager.appContext);
					SharedPreferences.Editor weightEditor = weightStore.editor;
					if (weightEditor != null) {
						weightEditor.putFloat("tag_current_weight", weightFloat);
						weightStore.editor.commit();
					}

					// A stored 0 means the value has never been set, so the first save fills both
					// the heaviest and the lightest entry with the same weight.
					float heaviest = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_heaviest", 0.0f);
					float lightest = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_lightest", 0.0f);

					if (heaviest == 0.0f || weightFloat > heaviest) {
						PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
						SharedPreferences.Editor editor = store.editor;
						if (editor != null) {
							editor.putFloat("tag_heaviest", weightFloat);
							store.editor.commit();
						}
					}

					if (lightest == 0.0f || weightFloat < lightest) {
						PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
						SharedPreferences.Editor editor = store.editor;
						if (editor != null) {
							editor.putFloat("tag_lightest", weightFloat);
							store.editor.commit();
						}
					}

					if (null != callback) {
						BmiFragment.WeightListener listener = (BmiFragment.WeightListener) callback;
						BmiFragment fragment = listener.fragment;
						BmiFragment.refreshWeight(fragment);
						float height = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_current_height", 0.0f);
						float currentWeight = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_current_weight", 0.0f);
						// Height is stored in centimetres. A missing height reads as 0, which
						// skips the whole BMI refresh.
						float heightMeters = height / 100.0f;
						if (heightMeters > 0.0f) {
							try {
								// BMI = weight / height², rounded to two decimals
								fragment.bmiValue = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))
										.format(currentWeight / Math.pow(heightMeters, 2.0)));
								fragment.bmiBar.setBMIValue(fragment.bmiValue);
								listener.onBmiChanged();
								float savedHeight = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_current_height", 0.0f);
								fragment.heightText.setText(savedHeight + "CM");
								// Once shown, the value is replaced by "tag_bmi_value" if that key
								// exists; the value just computed is only the default.
								fragment.bmiValue = PreferenceStore.getInstance(FreeweightManager.appContext).getFloat("tag_bmi_value", fragment.bmiValue);
								fragment.bmiBar.setBMIValue(fragment.bmiValue);
								fragment.bmiText.setText(String.valueOf(fragment.bmiValue));
								// Every BMI above 32 is in the fifth band.
								if (fragment.bmiValue <= 18.5f) {
									fragment.bmiColor = -16727297;
									fragment.bmiLevel = fragment.getActivity().getString(fragment.bmiLevelIds[0]);
								} else if (fragment.bmiValue > 18.5 && fragment.bmiValue <= 24.0f) {
									fragment.bmiColor = -16719185;
									fragment.bmiLevel = fragment.getActivity().getString(fragment.bmiLevelIds[1]);
								} else if (fragment.bmiValue > 24.0f && fragment.bmiValue <= 27.0f) {
									fragment.bmiColor = -14848;
									fragment.bmiLevel = fragment.getActivity().getString(fragment.bmiLevelIds[2]);
								} else if (fragment.bmiValue > 27.0f && fragment.bmiValue <= 32.0f) {
									fragment.bmiColor = -39936;
									fragment.bmiLevel = fragment.getActivity().getString(fragment.bmiLevelIds[3]);
								} else {
									fragment.bmiColor = -56514;
									fragment.bmiLevel = fragment.getActivity().getString(fragment.bmiLevelIds[4]);
								}
								fragment.bmiLevelText.setTextColor(fragment.bmiColor);
								fragment.bmiLevelText.setText(fragment.bmiLevel);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				} else {
					// Reached for empty text or a failed check. The dialog is already dismissed at
					// this point.
					Toast.makeText(getContext(), getContext().getString(R.string.edalleaverarm_f),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// The picker opens on today and cannot go past it, because of the max date set below.
		// Choosing a day updates the title, the selected date and the week strip.
		dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard(weightInput);
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog pickerDialog = new DatePickerDialog(getContext(),
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker picker,
												  int year, int monthOfYear, int dayOfMonth) {
								// The picker month is 0-based; the pre-increment makes it 1-based
								// before it is shown and stored.
								dateView.setText(year + "-" + ++monthOfYear + "-" + dayOfMonth);

								WeightInputDialog.this.year = year;
								WeightInputDialog.this.month = monthOfYear;
								WeightInputDialog.this.day = dayOfMonth;
								showKeyboard(weightInput);

								String dateStr = WeightInputDialog.this.year + "-" + WeightInputDialog.this.month + "-" + WeightInputDialog.this.day;

								int curWeek = getWeekOfDate(dateStr);

								CalendarDate date = new CalendarDate(WeightInputDialog.this.year, WeightInputDialog.this.month, WeightInputDialog.this.day);
								calendarView.weekDates = CalendarUtil.splitIntoWeeks(calendarView.monthDates = CalendarUtil.getMonthDates(date));

								calendarView.setTheDayOfSelected(date);
								// 第几周是按序数数开始的，0,1,2...
								int weekIndex = curWeek - 1;
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								GridView gridView = new GridView(calendarView.context);
								gridView.setNumColumns(7);
								gridView.setGravity(Gravity.CENTER_VERTICAL);
								gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
								gridView.setVerticalSpacing(1);
								gridView.setHorizontalSpacing(1);
								gridView.setLayoutParams(params);
								calendarView.selectedWeek = weekIndex;
								// Builds a fresh seven-column page for the chosen week. It is
								// added after the current page, animated in with showNext, and the
								// old page at index 0 is removed so the flipper keeps one page.
								gridView.setAdapter(calendarView.new DateAdapter(calendarView.context, calendarView.weekDates.get(weekIndex)));
								calendarView.flipper.addView(gridView, 1);
								calendarView.flipper.setInAnimation(AnimationUtils.loadAnimation(calendarView.context, R.anim.mretainingblock));
								calendarView.flipper.setOutAnimation(AnimationUtils.loadAnimation(calendarView.context, R.anim.r_biaxialchestp));
								calendarView.flipper.showNext();
								calendarView.flipper.removeViewAt(0);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

				DatePicker dPicker = pickerDialog.getDatePicker();
				if (dPicker != null) {
					dPicker.setMaxDate(new Date().getTime());
				}
				pickerDialog.show();
			}
		});

		String curDateString = DateUtil.formatDate(System.currentTimeMillis());

		// Seeds year, month and day from today's formatted date so that Save works without opening
		// the picker.
		parseDate(curDateString);
		dateView.setText(curDateString);
		dateView.getPaint().setAntiAlias(true);//抗锯齿
		dateView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		showKeyboard(weightInput);

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarView.showPrevious(false);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String curDateText = dateView.getText().toString();
				String todayText = DateUtil.formatDate(System.currentTimeMillis());
				int result = DateUtil.compareDates(curDateText, todayText);
				// Only moves forward while compareDates returns 1 for the shown date against
				// today's date, and only when a date is shown.
				if (result == 1 && !TextUtils.isEmpty(curDateText)) {
					calendarView.showNext(false);
				}
			}
		});

		// Restores the last unit, defaulting to kilograms when the key is absent. The selected
		// flags are set directly, so no conversion runs on the text.
		SharedPreferences preferences = PreferenceStore.getInstance(FreeweightManager.appContext).preferences;
		boolean isKg = preferences != null ? preferences.getBoolean("tag_is_kg", true) : false;
		if (isKg) {
			kgButton.performLongClick();
			kgButton.setSelected(true);
			lbButton.setSelected(false);
		} else {
			lbButton.performLongClick();
			lbButton.setSelected(true);
			kgButton.setSelected(false);
		}
	}






	/**
	 * Splits on "-" and reads the first three parts as year, month and day. Empty input leaves the
	 * current date unchanged.
	 */
	public final void parseDate(String dateStr) {
		if (!TextUtils.isEmpty(dateStr)) {
			int preYear = Integer.parseInt(dateStr.split("-")[0]);
			int preMonth = Integer.parseInt(dateStr.split("-")[1]);
			int preDay = Integer.parseInt(dateStr.split("-")[2]);

			setDateInfo(preYear, preMonth, preDay);
		}
	}

	/**
	 * Returns the 1-based week of the month for a "yyyy-M-d" string, or 0 if parsing fails. The
	 * lenient format also accepts unpadded parts such as "2024-3-5".
	 */
	private int getWeekOfDate(String dateStr) {

		int dateResult = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			// Week 1 holds the 1st of the month in every locale, as the week strip's month grid does.
			calendar.setMinimalDaysInFirstWeek(1);
			calendar.setTime(format.parse(dateStr));
			dateResult = calendar.get(Calendar.WEEK_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateResult;
	}

	/**
	 * Only writer of the three date fields besides the picker callback.
	 */
	private void setDateInfo(int defaultYear, int defaultMonth, int day) {
		year = defaultYear;
		month = defaultMonth;
		this.day = day;
	}


	public interface WeightCallback {
	}
}
