/*
 * Runs a trip cost screen. The user picks a car type, departure and return date and time, and a
 * kilometre count, and a flip animation then shows a result page with the duration and the time,
 * distance and total costs. The start and end times live in two Calendar fields whose minutes are
 * snapped to quarter hours; the picker callbacks use pickingStart to know which end is being
 * edited, and push the return time forward when the departure passes it. The chosen car type is
 * held in carType and saved in shared preferences so that onCreate can restore it. A list of bases
 * with their cars is parsed from a JSON array, taken either from a copy in internal storage or
 * from a web request, into gobases and shared through the Globals application object.
 */
package com.solrero.gocarie;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.solrero.gocarie.model.PlaceDetails;
import com.solrero.gocarie.model.PlaceItem;
import com.solrero.utils.AppUtils;
import com.solrero.utils.Direction;
import com.solrero.utils.FlipAnimations;
import com.solrero.utils.Globals;
import com.solrero.utils.OnRetryConnection;
import com.solrero.utils.TypefaceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The static helpers below take the activity as a parameter and read or write its package-private
 * fields directly, so those fields must be set up in onCreate before any helper or listener runs.
 */
public class MainActivity extends ConnFragmentActivity implements OnRetryConnection {
    /**
     * Each money amount on the result page is shown in three views: the whole part, the decimal
     * separator with the cents, and a currency label that only gets a typeface here.
     */
    TextView resultTimeIn, resultDateOut, resultTimeOut, resultExpectedTime, resultKilometers, resultTimeCostWhole, resultTimeCostCents, resultDistanceWhole, resultDistanceCents, resultTotalCostWhole, resultTotalCostCents, resultTimeCostEuro, resultDistanceEuro, resultTotalCostEuro;
    ViewAnimator viewFlipper;
    /**
     * Both calendars keep the full date and time; the pickers change only the date or only the
     * time fields, so each calendar keeps the other part from its earlier value.
     */
    Calendar startCalendar, endCalendar;
    SimpleDateFormat dateFormat, timeFormat;
    /**
     * showResult prints these as they stand when it is called, so they must already hold the
     * computed costs at that point.
     */
    float timeCost, distanceCost, totalCost;
    /**
     * 0, 1 and 2 pair with cityCarImage, tripperCarImage and vanCarImage, and with the car_city,
     * car_tripper and car_van drawables on the result page.
     */
    int carType;
    TypefaceLoader fontLoader;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Created on first use by loadGobases and cleared on each later call, so the same list object
     * is refilled rather than replaced.
     */
    List<PlaceDetails> gobases;
    /**
     * Holds the raw text last read from internal storage by loadStoredGobases, even when it could
     * not be parsed.
     */
    String jsonResponse;
    private TextView departureLabel, returningLabel, kmLabel, dateInButton, timeInButton, dateOutButton, timeOutButton;
    TextView calculateButton;
    private EditText kilometersInput;
    ImageView cityCarImage, tripperCarImage, vanCarImage, resultCarTypeImage;
    private TextView selectCarTypeLabel;
    TextView resultCarTypeLabel, resultDateTimeInLabel, resultDateTimeOutLabel, resultExpectedTimeLabel, resultKilometersLabel, resultTimeCostLabel, resultDistanceCostLabel, resultTotalCostLabel, resultDateIn;
    /**
     * Alpha of the car images that are not selected; the selected image is at 1.0.
     */
    private final float dimmedAlpha = 0.2f;
    private final long fadeDurationMillis = 300L;
    /**
     * Set to true before a start picker is shown and cleared after each date or time callback, so
     * a callback that arrives while it is false edits the return time.
     */
    boolean pickingStart = false;

    /**
     * Returns 0 when the field is empty, not a whole number, or too large for an int, since
     * Integer.valueOf throws NumberFormatException in each of these cases.
     */
    final int getKilometers() {
        int kilometers = 0;
        try {
            kilometers = Integer.valueOf(kilometersInput.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        return kilometers;
    }

    /**
     * Rounds down to the start of the quarter hour, e.g. 37 gives 37 - 37 % 15 = 37 - 7 = 30, and
     * 14 gives 0. Minutes that are already a multiple of 15 are returned unchanged.
     */
    private static int snapToQuarterHour(int minute) {
        if (minute % 15 != 0) {
            minute -= minute % 15;
            if (minute == 60) {
                minute = 0;
            }
        }
        return minute;
    }

    /**
     * Splits the gap into whole days, hours within the day and minutes within the hour, and leaves
     * out the day part when it is zero. For example, 27 h 15 min is 98,100,000 ms, which gives 1
     * day, 98,100,000 / 3,600,000 = 27 % 24 = 3 hours and 1,635 % 60 = 15 minutes, so the result
     * is "1d 3h 15m".
     */
    static String formatDuration(Calendar fromDate, Calendar toDate) {
        long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis(); //result in millis

        long days = diff / (24 * 60 * 60 * 1000);
        long hours = diff / (60 * 60 * 1000) % 24;
        long minutes = diff / (60 * 1000) % 60;

        return days > 0 ? days + "d " + hours + "h " + minutes + "m" : hours + "h " + minutes + "m";
    }

    private static void setViewAlpha(View view, float alpha) {
        AlphaAnimation a = new AlphaAnimation(alpha, alpha);
        a.setDuration(0);
        a.setFillAfter(true);
        view.startAnimation(a);
    }

    // Copies the bundled gobase list into internal storage when it is not there yet.
    static void copyBasesJson(MainActivity activity) {
        // The check and the target both resolve "basesjson" in the app's private files directory,
        // so once a copy exists it is never overwritten from the asset.
        if (!activity.getApplicationContext().getFileStreamPath("basesjson").exists()) {
            AssetManager assets = activity.getAssets();
            File file = new File(activity.getApplicationContext().getFilesDir(), "basesjson");
            // Both streams are closed even when the copy fails, and a partial copy is removed, so
            // the next start copies the asset again.
            try (InputStream input = assets.open("basesjson"); OutputStream output = new FileOutputStream(file)) {
                AppUtils.copyStream(input, output);
                output.flush();
            } catch (Exception ignored) {
                file.delete();
            }
        }
    }

    // Fades in the chosen car type, fades out the previous one and stores the choice.
    static void selectCarType(MainActivity activity, int type) {
        // These defaults are used only when a type is outside 0 to 2, and nothing at all runs when
        // the requested type is already selected.
        View selected = activity.cityCarImage;
        View previous = activity.vanCarImage;
        if (type != activity.carType) {
            switch (activity.carType) {
                case 0:
                    previous = activity.cityCarImage;
                    break;
                case 1:
                    previous = activity.tripperCarImage;
                    break;
                case 2:
                    previous = activity.vanCarImage;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    selected = activity.cityCarImage;
                    break;
                case 1:
                    selected = activity.tripperCarImage;
                    break;
                case 2:
                    selected = activity.vanCarImage;
                    break;
                default:
                    break;
            }
            // The fade-in starts from dimmedAlpha and the fade-out from 1.0, which matches the
            // alpha that setViewAlpha or an earlier fade left on each image through setFillAfter.
            AlphaAnimation fadeIn = new AlphaAnimation(activity.dimmedAlpha, 1.0f);
            fadeIn.setDuration(activity.fadeDurationMillis);
            fadeIn.setFillAfter(true);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, activity.dimmedAlpha);
            fadeOut.setDuration(activity.fadeDurationMillis);
            fadeOut.setFillAfter(true);
            selected.startAnimation(fadeIn);
            previous.startAnimation(fadeOut);
            activity.carType = type;
            // The value stored under "cartype" is the one onCreate reads back on the next start;
            // commit writes it synchronously.
            activity.preferencesEditor.putInt("cartype", activity.carType).commit();
        }
    }

    /**
     * Turns each array element into a PlaceDetails with a list of PlaceItem cars. Every PlaceItem
     * is built with its parent PlaceDetails. A missing key throws JSONException partway through,
     * which leaves the list holding only the bases parsed before that point.
     */
    void loadGobases(JSONArray response) throws JSONException {
        if (this.gobases == null) {
            this.gobases = new ArrayList<>();
        }
        this.gobases.clear();
        for (int i = 0; i < response.length(); i++) {
            PlaceDetails placeDetails = new PlaceDetails();
            // Coordinates arrive as strings under "lat" and "lang".
            placeDetails.setLatitude(Double.valueOf(response.getJSONObject(i).getString("lat")));
            placeDetails.setLongitude(Double.valueOf(response.getJSONObject(i).getString("lang")));
            placeDetails.setName(response.getJSONObject(i).getString("gobase_name"));
            placeDetails.setUrl(response.getJSONObject(i).getString("gobase_url"));
            placeDetails.setStatus(response.getJSONObject(i).getString("status"));

            List<PlaceItem> cars = new ArrayList<>();
            for (int k = 0; k < response.getJSONObject(i).getJSONArray("cars").length(); k++) {
                PlaceItem car = new PlaceItem(placeDetails);
                String photo = response.getJSONObject(i).getJSONArray("cars").getJSONObject(k).getString("car_image");
                // Relative image paths are prefixed with the site's base address so that every
                // stored image URL is absolute; values that already start with "http" are kept as
                // they are.
                if (!photo.startsWith("http")) {
                    photo = "http://www.gocar.ie" + photo;
                }
                car.setImageUrl(photo);
                car.setTitle(response.getJSONObject(i).getJSONArray("cars").getJSONObject(k).getString("car_info"));
                cars.add(car);
            }
            placeDetails.setPhotos(cars);
            this.gobases.add(placeDetails);
        }

    }

    /**
     * Parses the stored array and publishes gobases to the Globals application object. If parsing
     * fails, Globals is not updated, but gobases may already have been cleared or partly refilled.
     */
    static void loadStoredGobases(MainActivity activity) {
        activity.jsonResponse = AppUtils.readBasesJson(activity);
        try {
            activity.loadGobases(new JSONArray(activity.jsonResponse));
            ((Globals) activity.getApplication()).setItems(activity.gobases);
        } catch (JSONException ignored) {
        }
    }

    // Requests the gobase list from the website; the response goes to BasesJsonCallback.
    static void requestGobases(MainActivity activity) {
        // The headers match those of a browser request from the site's finder page. The JSON array
        // is handed to BasesJsonCallback.
        AQuery aQuery = new AQuery(activity);
        AjaxCallback<JSONArray> callback = new BasesJsonCallback(activity);
        callback.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        callback.header("Accept", "application/json, text/javascript, */*; q=0.01");
        callback.header("Accept-Language", "en-US,en;q=0.8,es;q=0.6");
        callback.header("User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.57 Safari/537.36");
        callback.header("Accept-Encoding", "gzip,deflate,sdch");
        callback.header("Host", "www.gocar.ie");
        callback.header("Origin", "http://www.gocar.ie");
        callback.header("Referer", "http://www.gocar.ie/for-you/find-gocars-2/");
        // Passing JSONArray.class makes AQuery parse the response body as a JSON array before
        // handing it to the callback.
        aQuery.ajax("http://www.gocar.ie/wp-content/themes/gocarnew/ajax.php?action=get_gobase", JSONArray.class, callback);
    }

    // True when the return time is at least one hour after the departure time.
    static boolean hasMinimumDuration(MainActivity activity) {
        // The first test rejects a return time before the departure, and 3,600,000 ms is one hour.
        // For example, 10:00 to 10:45 gives 2,700,000, which fails the test.
        return activity.endCalendar.getTimeInMillis() >= activity.startCalendar.getTimeInMillis()
                && activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis() >= 3600000L;
    }

    // Flips to the result page and fills it with the chosen car, times and costs.
    static void showResult(MainActivity activity) {
        // The page flip starts before the views are filled in, so the result page is set up while
        // the animation is running.
        FlipAnimations.flip(activity.viewFlipper, Direction.LEFT_RIGHT);
        activity.resultCarTypeLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultDateTimeInLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultDateTimeOutLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultExpectedTimeLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultKilometersLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultTimeCostLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultDistanceCostLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultTotalCostLabel.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultDateIn.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTimeIn.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultDateOut.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTimeOut.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultExpectedTime.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultKilometers.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTimeCostWhole.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTimeCostCents.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultDistanceWhole.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultDistanceCents.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTotalCostWhole.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultTotalCostCents.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        activity.resultTimeCostEuro.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultDistanceEuro.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Thin.ttf"));
        activity.resultTotalCostEuro.setTypeface(activity.fontLoader.getTypeface(activity.getBaseContext(), "Roboto-Bold.ttf"));
        // The image is left unchanged when carType is outside 0 to 2.
        switch (activity.carType) {
            case 0:
                activity.resultCarTypeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.car_city));
                break;
            case 1:
                activity.resultCarTypeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.car_tripper));
                break;
            case 2:
                activity.resultCarTypeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.car_van));
                break;
            default:
                break;
        }
        // String.format without a locale uses the default locale, and so does this separator, so
        // the split below finds the same character the formatter wrote.
        char decimalSeparator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
        activity.resultDateIn.setText(activity.dateFormat.format(activity.startCalendar.getTimeInMillis()));
        activity.resultDateOut.setText(activity.dateFormat.format(activity.endCalendar.getTimeInMillis()));
        activity.resultTimeIn.setText(activity.timeFormat.format(activity.startCalendar.getTimeInMillis()));
        activity.resultTimeOut.setText(activity.timeFormat.format(activity.endCalendar.getTimeInMillis()));
        activity.resultExpectedTime.setText(formatDuration(activity.startCalendar, activity.endCalendar));
        // Reads the field twice and uses "Km" for 0 or 1 and "Kms" for anything larger.
        activity.resultKilometers.setText(activity.getKilometers() + (activity.getKilometers() > 1 ? " Kms" : " Km"));
        // The whole part is everything before the separator. For example, 12.5 formats as "12.50",
        // giving "12" here and ".50" in the cents view, which keeps the separator.
        activity.resultDistanceWhole.setText(String.format("%.2f", activity.distanceCost)
                .substring(0, String.format("%.2f", activity.distanceCost).indexOf(decimalSeparator)));
        activity.resultDistanceCents.setText(String.format("%.2f", activity.distanceCost)
                .substring(String.format("%.2f", activity.distanceCost).indexOf(decimalSeparator),
                        String.format("%.2f", activity.distanceCost).length()));
        activity.resultTimeCostWhole.setText(String.format("%.2f", activity.timeCost)
                .substring(0, String.format("%.2f", activity.timeCost).indexOf(decimalSeparator)));
        activity.resultTimeCostCents.setText(String.format("%.2f", activity.timeCost)
                .substring(String.format("%.2f", activity.timeCost).indexOf(decimalSeparator),
                        String.format("%.2f", activity.timeCost).length()));
        activity.resultTotalCostWhole.setText(String.format("%.2f", activity.totalCost)
                .substring(0, String.format("%.2f", activity.totalCost).indexOf(decimalSeparator)));
        activity.resultTotalCostCents.setText(String.format("%.2f", activity.totalCost)
                .substring(String.format("%.2f", activity.totalCost).indexOf(decimalSeparator),
                        String.format("%.2f", activity.totalCost).length()));
    }

    /**
     * Applies the picked time to the start or the return calendar. A start time that moves past
     * the return time also drags the return forward to the same moment, so the return is never
     * left before the start by this path.
     */
    @Override
    public final void onTimeSet(int hourOfDay, int minute) {
        if (pickingStart) {
            startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startCalendar.set(Calendar.MINUTE, snapToQuarterHour(minute));
            timeInButton.setText(timeFormat.format(startCalendar.getTimeInMillis()));
            if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                timeOutButton.setText(timeFormat.format(endCalendar.getTimeInMillis()));
            }
        } else {
            endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            endCalendar.set(Calendar.MINUTE, snapToQuarterHour(minute));
            timeOutButton.setText(timeFormat.format(endCalendar.getTimeInMillis()));
            // Snaps the start minute again after a return time is chosen, so the departure button
            // and the calendar stay on a quarter hour.
            startCalendar.set(Calendar.MINUTE, snapToQuarterHour(startCalendar.get(Calendar.MINUTE)));
            timeInButton.setText(timeFormat.format(startCalendar.getTimeInMillis()));
        }
        pickingStart = false;
    }

    /**
     * Calendar.set(year, month, day) keeps the time of day that is already set, and month is
     * zero-based as Calendar expects. A start date later than the return date copies the whole
     * start instant into the return calendar.
     */
    @Override
    public final void onDateSet(int year, int month, int day) {
        if (pickingStart) {
            startCalendar.set(year, month, day);
            dateInButton.setText(dateFormat.format(startCalendar.getTimeInMillis()));
            if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                dateOutButton.setText(dateFormat.format(endCalendar.getTimeInMillis()));
            }
        } else {
            endCalendar.set(year, month, day);
            dateOutButton.setText(dateFormat.format(endCalendar.getTimeInMillis()));
        }
        pickingStart = false;
    }

    /**
     * finish removes this screen from the back stack, so going back from the map does not come
     * back here.
     */
    public void goToMap(View view) {
        Intent intent = new Intent(this, MapActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The task starts before the views and preferences below are set up.
        DataLoadTask dataLoadTask = new DataLoadTask(this);
        dataLoadTask.execute();

        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        viewFlipper = (ViewAnimator) findViewById(R.id.viewFlipper);
        fontLoader = TypefaceLoader.getInstance();
        cityCarImage = (ImageView) findViewById(R.id.cartype_city);
        tripperCarImage = (ImageView) findViewById(R.id.cartype_tripper);
        vanCarImage = (ImageView) findViewById(R.id.cartype_van);

        // Restores the car type saved by selectCarType, with 0 as the default on first run.
        carType = preferences.getInt("cartype", 0);

        // A stored value outside 0 to 2 matches no case, so all three images keep full alpha.
        switch (carType) {
            case 0:
                setViewAlpha(cityCarImage, 1.0f);
                setViewAlpha(tripperCarImage, dimmedAlpha);
                setViewAlpha(vanCarImage, dimmedAlpha);
                break;
            case 1:
                setViewAlpha(cityCarImage, dimmedAlpha);
                setViewAlpha(tripperCarImage, 1.0f);
                setViewAlpha(vanCarImage, dimmedAlpha);
                break;
            case 2:
                setViewAlpha(cityCarImage, dimmedAlpha);
                setViewAlpha(tripperCarImage, dimmedAlpha);
                setViewAlpha(vanCarImage, 1.0f);
                break;
        }
        selectCarTypeLabel = (TextView) findViewById(R.id.tv_lbl_selectcartype);
        departureLabel = (TextView) findViewById(R.id.tv_lbl_departure);
        returningLabel = (TextView) findViewById(R.id.tv_lbl_returning);
        kmLabel = (TextView) findViewById(R.id.tv_lbl_km);
        dateInButton = (TextView) findViewById(R.id.bt_datein);
        timeInButton = (TextView) findViewById(R.id.bt_timein);
        dateOutButton = (TextView) findViewById(R.id.bt_dateout);
        timeOutButton = (TextView) findViewById(R.id.bt_timeout);
        calculateButton = (TextView) findViewById(R.id.bt_calculate);
        kilometersInput = (EditText) findViewById(R.id.bt_kilometers);

        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The return time starts one hour after the departure time, and both minutes are then
        // floored. For example, a start at 14:37 becomes 14:30 and the return becomes 15:30; at
        // 23:40 the return moves to 00:30 on the next day, because add rolls the date over.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        endCalendar.add(Calendar.HOUR_OF_DAY, 1);

        startCalendar.set(Calendar.MINUTE, snapToQuarterHour(startCalendar.get(Calendar.MINUTE)));
        endCalendar.set(Calendar.MINUTE, snapToQuarterHour(endCalendar.get(Calendar.MINUTE)));

        dateInButton.setText(dateFormat.format(startCalendar.getTimeInMillis()));
        timeInButton.setText(timeFormat.format(startCalendar.getTimeInMillis()));
        dateOutButton.setText(dateFormat.format(endCalendar.getTimeInMillis()));
        timeOutButton.setText(timeFormat.format(endCalendar.getTimeInMillis()));

        selectCarTypeLabel.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        departureLabel.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        returningLabel.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        kmLabel.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        calculateButton.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        dateInButton.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        dateOutButton.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        timeInButton.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        timeOutButton.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        kilometersInput.setTypeface(fontLoader.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));

        resultCarTypeImage = (ImageView) findViewById(R.id.result_iv_cartype);
        resultCarTypeLabel = (TextView) findViewById(R.id.result_tv_lbl_cartype);
        resultDateTimeInLabel = (TextView) findViewById(R.id.result_tv_lbl_datetimein);
        resultDateTimeOutLabel = (TextView) findViewById(R.id.result_tv_lbl_datetimeout);
        resultExpectedTimeLabel = (TextView) findViewById(R.id.result_tv_lbl_expectedtime);
        resultKilometersLabel = (TextView) findViewById(R.id.result_tv_lbl_kilometers);
        resultTimeCostLabel = (TextView) findViewById(R.id.result_tv_lbl_timecost);
        resultDistanceCostLabel = (TextView) findViewById(R.id.result_tv_lbl_distancecost);
        resultTotalCostLabel = (TextView) findViewById(R.id.result_tv_lbl_totalcost);

        resultDateIn = (TextView) findViewById(R.id.result_tv_datein);
        resultTimeIn = (TextView) findViewById(R.id.result_tv_timein);
        resultDateOut = (TextView) findViewById(R.id.result_tv_dateout);
        resultTimeOut = (TextView) findViewById(R.id.result_tv_timeout);
        resultExpectedTime = (TextView) findViewById(R.id.result_tv_expectedtime);
        resultKilometers = (TextView) findViewById(R.id.result_tv_kms);
        resultTimeCostWhole = (TextView) findViewById(R.id.result_tv_timecost_ent);
        resultTimeCostCents = (TextView) findViewById(R.id.result_tv_timecost_dec);
        resultDistanceWhole = (TextView) findViewById(R.id.result_tv_distance_ent);
        resultDistanceCents = (TextView) findViewById(R.id.result_tv_distance_dec);
        resultTotalCostWhole = (TextView) findViewById(R.id.result_tv_totalcost_ent);
        resultTotalCostCents = (TextView) findViewById(R.id.result_tv_totalcost_dec);
        resultTimeCostEuro = (TextView) findViewById(R.id.result_tv_timecost_euro);
        resultDistanceEuro = (TextView) findViewById(R.id.result_tv_distance_euro);
        resultTotalCostEuro = (TextView) findViewById(R.id.result_tv_totalcost_euro);

        // Each listener is given the activity so that it can reach the shared fields and the
        // static helpers.
        dateInButton.setOnClickListener(new ShowFirstDatePickerListener(this));
        timeInButton.setOnClickListener(new ShowFirstTimePickerListener(this));
        dateOutButton.setOnClickListener(new ShowSecondDatePickerListener(this));
        timeOutButton.setOnClickListener(new ShowSecondTimePickerListener(this));
        cityCarImage.setOnClickListener(new SelectFirstTariffListener(this));
        tripperCarImage.setOnClickListener(new SelectSecondTariffListener(this));
        vanCarImage.setOnClickListener(new SelectThirdTariffListener(this));
        calculateButton.setOnClickListener(new CalculateClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the screen name "CALCULATOR" to AppUtils.sendScreenView on every resume,
        // including the first one right after onCreate.
        AppUtils.sendScreenView(getBaseContext(), "CALCULATOR");
    }
}
