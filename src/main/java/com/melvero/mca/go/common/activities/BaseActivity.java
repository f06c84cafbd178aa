/*
 * Abstract base for the app's screens. It sets up the shared toolbar, navigation drawer, options
 * menu and a fragment back stack in R.id.content_fragment, and keeps static, process-wide state:
 * network status, device id, a count of running activities and a once-per-process client
 * initialization flag. While resumed it is registered on the EventBus, and each event handler
 * opens a detail fragment, a player fragment or another activity, usually after closing any open
 * player. Player and detail fragments are tagged with DrawerTarget names, and later code finds
 * them by those tags. Permission flows park their arguments in pending fields and finish in
 * onRequestPermissionsResult. The package-private static helpers at the end let this package's
 * callback classes reach private members.
 */
package com.melvero.mca.go.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.go.bus.actions.ChannelNavigator;
import com.melvero.mca.go.bus.events.ActionBarEvent;
import com.melvero.mca.go.bus.events.AlertEvent;
import com.melvero.mca.go.bus.events.BannerEvent;
import com.melvero.mca.go.bus.events.CalendarPermissionEvent;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.bus.events.ErrorMessageEvent;
import com.melvero.mca.go.bus.events.FinishEvent;
import com.melvero.mca.go.bus.events.HomeEvent;
import com.melvero.mca.go.bus.events.InfoEvent;
import com.melvero.mca.go.bus.events.LiveDetailEvent;
import com.melvero.mca.go.bus.events.LoadDetailEvent;
import com.melvero.mca.go.bus.events.MovieDetailEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.go.bus.events.PlayMediaEvent;
import com.melvero.mca.go.bus.events.PlayVodEvent;
import com.melvero.mca.go.bus.events.SearchEvent;
import com.melvero.mca.go.bus.events.SessionExpiredEvent;
import com.melvero.mca.go.bus.events.SessionRenewEvent;
import com.melvero.mca.go.bus.events.ShareEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.bus.events.ThematicAreaEvent;
import com.melvero.mca.go.bus.events.VodDetailEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.dialogs.CastDialogFactory;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.common.activities.listeners.ActivityListener;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.common.drawer.NavigationDrawerCallbacks;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.ChannelDrawerItem;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.util.PermissionUtils;
import com.melvero.mca.go.common.util.PreferenceUtils;
import com.melvero.mca.go.common.widgets.search.DecoratedSearchView;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.context.wrappers.AppContextWrapper;
import com.melvero.mca.go.detail2.SubscriptionDetailFragment;
import com.melvero.mca.go.detail2.LiveDetailFragment;
import com.melvero.mca.go.detail2.VodDetailFragment;
import com.melvero.mca.go.l7d.L7DAcceptanceDialogFragment;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.notifications.NotificationHandler;
import com.melvero.mca.go.notifications.registration.calendar.CalendarEventCreator;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.cast.bus.events.CastErrorEvent;
import com.melvero.mca.go.player.cast.bus.events.CastStateEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.IntroOverlayRunnable;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.vod.VodPlayerFragment;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.results.ActivityResultHandler;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.search.adapters.SearchSuggestionsAdapter;
import com.melvero.mca.go.search.history.SearchHistory;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.managers.EpgManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.requests.api.user.SearchAutocompleteRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sv.movistar.go.R;

/**
 * This activity helps with some recurrent behavior among apps screens.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationDrawerCallbacks, SessionListener
{

	static String TAG = "BaseActivity";
	
	/**
	 * Set in onCreate and null before it. buildTransaction, the back-stack helpers and
	 * onRestoreInstanceState all go through it.
	 */
	protected FragmentManager fragmentManager = null;
	
	/**
	 * One timer per activity. onResume and onPause each queue a count task 2000 ms ahead, and
	 * onDestroy queues the task that cancels the timer.
	 */
	private final Timer timer = new Timer();

	/**
	 * True from the end of onCreate until onDestroy starts.
	 */
	protected boolean created = false;
	
	/**
	 * True between onPause and the next onResume.
	 */
	protected boolean paused = false;
	
	/**
	 * Static, so it is shared by every BaseActivity in the process. The first onCreate that sees
	 * false calls GVPClient.initialize, and preparePlayer sets it back to false so the next
	 * onCreate initializes again.
	 */
	protected static boolean gvpInitialized = false;
	
	/**
	 * Non-null while a VOD or live player fragment is on the back stack. removePlayer clears it,
	 * and onBackPressed checks it before anything else.
	 */
	protected BasePlayerFragment playerFragment;
	
	protected boolean playerActive;
	
	/**
	 * Assigned only when live TV is enabled, so each use checks it for null first.
	 */
	protected CacheDatabase channelDatabase;

	protected com.google.firebase.analytics.FirebaseAnalytics analytics;
	/**
	 * When false, onCreate locks the screen to portrait.
	 */
	protected boolean tablet;

	/**
	 * Recomputed in onConfigurationChanged, because tablets can rotate.
	 */
	protected boolean portrait;
	
	/**
	 * Looked up by id in onCreate. Many methods use it without a null check, so the layout must
	 * contain R.id.navigation_drawer.
	 */
	public NavigationDrawerFragment navigationDrawer;
	
    protected LayoutInflater layoutInflater;
    
	/**
	 * Static and shared by all screens. onResume treats zero as the app coming to the foreground:
	 * it renews the session and reloads channels. The tasks queued 2000 ms after onResume and
	 * onPause run against this count.
	 */
	static int runningActivities = 0;
	
	/**
	 * Static, written only by updateNetworkState. Playback, detail loading and session renewal
	 * refuse to proceed and show a connection error while it is false.
	 */
	static boolean networkConnected = false;
	
	static String networkName;
	
	/**
	 * Refreshed from DeviceUtils each time updateNetworkState runs.
	 */
	static String deviceId;
	
	protected Toolbar toolbar;
	
	protected TextView titleView;
	
	protected ImageView toolbarImage;
	
	/**
	 * Set in onCreateOptionsMenu only when the menu has R.id.item_search, so it stays null on
	 * screens whose menu lacks that item.
	 */
	protected DecoratedSearchView searchView;

    protected boolean unusedFlagOne = false;

	protected boolean unusedFlagTwo = false;

	/**
	 * Minus one means no position has been set through setDrawerSelection.
	 */
	protected int selectedDrawerItem = -1;

	/**
	 * The content fragment that was under the VOD player. removePlayer tells it onPlayerDismissed
	 * and then drops it.
	 */
	private Fragment previousFragment;
	
	/**
	 * Arguments of a live playback waiting for permission request code 6. onEvent(PlayLiveEvent)
	 * fills these fields.
	 */
	private long pendingChannelId;
	
	private String pendingTrackId;
	
	private String pendingUxReference;

	/**
	 * Schedule waiting for the calendar permissions (codes 1 and 2). It is cleared after the write
	 * grant adds the reminder.
	 */
	private LiveSchedule pendingReminderSchedule;

	/**
	 * Arguments of a VOD playback waiting for permission request code 9, together with
	 * pendingVodItem.
	 */
	private MediaType pendingMediaType;

	private String pendingVodTrackId;

	private String pendingVodUxReference;
	
	/**
	 * setToolbarTitle passes this result to showActionBarRoot when no detail fragment is on top of
	 * the back stack.
	 */
	protected abstract boolean shouldShowBackButton();

	/**
	 * Minus one until a PlayLiveEvent needing permissions stores its offset.
	 */
	private long pendingLiveOffset = -1;
	
	/**
	 * Stays null until initChromecast runs. Menu route-button setup and the cast listener handling
	 * in onPause and onResume are skipped while it is null.
	 */
	CastManager castController;
    MenuItem mediaRouteMenuItem;
    CastDialogFactory castDialogFactory;
    IntroductoryOverlay introOverlay;
    
    /**
     * Disposed in onDestroy, after which it accepts no more work.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

	/** {@inheritDoc} */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is built from the application context wrapped in AppContextWrapper
		// rather than from newBase itself, so this activity's resources and services come through
		// that wrapper.
		Context modifiedContext = new AppContextWrapper(newBase.getApplicationContext());
		
		super.attachBaseContext(modifiedContext);
	}

	/** {@inheritDoc} */
	@SuppressLint({"InflateParams", "NewApi"})
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On API 27 and later, autofill is turned off for the whole window, including every
		// descendant view.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}

		analytics = FirebaseAnalytics.getInstance(this);

		tablet = DeviceUtils.isTablet(this);
		// Seeds the orientation at creation; onConfigurationChanged keeps it current afterwards.
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		AppConfig.getInstance().init(getApplicationContext());
		
		// Phones are held in portrait; tablets keep the orientation the system gives them.
		if (!tablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		String contry = "America/El_Salvador";
		// Current epoch time converted to whole seconds by truncation, for example 5,999 ms
		// becomes 5 s. EpgManager receives it together with the zone ID.
		long offset = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
	    EpgManager.setTimeZone( contry, offset );

		// Must come before the findViewById calls below, which look into this layout.
		setContentView(R.layout.activity_base);
		
		fragmentManager = getSupportFragmentManager();
        // Removed again in onDestroy so the manager holds no reference to a destroyed activity.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    // A stored user type of -1 means none is known; clearUserData writes that value. In that
	    // case a listener is registered so the type is loaded.
	    if (-1 == SharedPrefsStore.getUserType(this)) {
	    	ContentNotifier.getInstance(this).register(new UserLoadListener(this));
		}

		created = true;
		
		playerActive = false;
		
		if (AppConfig.getInstance().isLiveTvEnabled())
		{
			channelDatabase = EpgManager.getInstance(getApplicationContext()).getDatabase();
		}
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		titleView = (TextView) findViewById(R.id.title_toolbar);
		
		toolbarImage = (ImageView) findViewById(R.id.image_toolbar);

		// The toolbar image is half the action bar height, truncated to an int. For example, 113
		// px gives 56.5, which is stored as 56.
		double toolbarHeight = 0.5;
		int toolbarImageHeight = (int) (DeviceUtils.getActionBarHeight( getApplicationContext() ) * toolbarHeight);
		toolbarImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, toolbarImageHeight));
		
		// Must run before getSupportActionBar below, which returns null until a toolbar is set.
		setSupportActionBar(toolbar);

		navigationDrawer = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.navigation_drawer);
		
		// setUp receives the toolbar, so the toolbar has to be installed first.
		navigationDrawer.setUp(this, toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Gives the static network fields a value at creation. After that, the connectivity
        // receiver registered in onResume updates them.
        updateNetworkState(this);

		// setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
		// the flag is added first.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark));

		// The flag is set before the call, so later onCreate runs skip initialization even while
		// the first one is still in progress.
		if (!gvpInitialized)
		{
			gvpInitialized = true;

			GVPClient.initialize(new DrmInitTask(this, this), new DialogErrorListener(this, this));
		}

		// Starts Chromecast setup only when the device supports it and no controller exists yet.
		setUpCast();
	}

	/** {@inheritDoc} */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		portrait = DeviceUtils.isPortrait(this);
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for request code 3 that carry data go to ActivityResultHandler. Every other
		// result goes to super, which also forwards results to fragments.
		if (requestCode == 3 && data != null)
		{
			ActivityResultHandler.handle(this, data);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onBackPressed()
	{
		// Back closes things in this order: an open player first, then a detail fragment on top of
		// the stack, and only then the activity itself.
		if (playerFragment != null) {
			playerFragment.closePlayer();
		}
		else if (isDetailFragmentShown()) {
			// The pop runs immediately, so the next line already sees the new top entry.
			fragmentManager.popBackStackImmediate();
			
			BackStackEntry topBackStackEntry = getTopBackStackEntry();
			
			// The title comes from the new top entry's breadcrumb title, which buildTransaction
			// sets to an empty string when it has none. When the stack is empty, the drawer's
			// current title is used.
			String title = (topBackStackEntry != null) ? topBackStackEntry.getBreadCrumbTitle().toString() : NavigationDrawerFragment.getCurrentTitle();
			
			setTitleWithRefresh(title, true);
			
			onBackStackPopped();
		}
		else {
			// Leaving the last activity of the task clears the user's cached data before
			// finishing.
			if (isTaskRoot()) {
				clearUserData();
			}
			finish();
		}
	}
	
	/** {@inheritDoc} */
    @Override
	public void onPause()
	{
		super.onPause();

		// Events are not delivered while paused. The isRegistered check makes a repeated pause
		// harmless.
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}

		if (castController != null)
		{
			CastManager castController = this.castController;
			// Stops cast state and session callbacks and drops the activity reference.
			// castController.resume in onResume sets them up again.
			if (castController.sessionManager != null && castController.castContext != null)
			{
				castController.castContext.removeCastStateListener(castController.castStateListener);
				castController.sessionManager.removeSessionManagerListener(castController.sessionListener, CastSession.class);
				castController.activity = null;
			}
		}

		paused = true;

		// Matches the task queued in onResume, also 2000 ms out, so a quick switch between screens
		// is settled before the count is read again.
		timer.schedule(new DecrementTimerTask(this), 2000);

		try
		{
			// The receiver is registered only on the valid-session path of onResume. Unregistering
			// a receiver that was never registered throws IllegalArgumentException, which is
			// ignored here.
			unregisterReceiver(connectivityReceiver);
		}
		catch( IllegalArgumentException e ) {}
	}

	/** {@inheritDoc} */
	@Override
	public void onNewIntent(Intent intent)
	{
		// Replacing the stored intent means the next onResume, which calls
		// NotificationHandler.handleIntent with getIntent, sees this intent rather than the
		// launching one.
		setIntent(intent);
		
		NotificationHandler.handleIntent(intent, getApplicationContext(), channelDatabase);
	}

	/** {@inheritDoc} */
	@Override
	public void onResume()
	{
		super.onResume();

		// The check keeps a second resume from registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		
		if (castController != null)
		{
			castController.resume();
		}

		paused = false;

		// Notification extras on the current intent are handled on every resume.
		NotificationHandler.handleIntent(getIntent(), getApplicationContext(), channelDatabase);

		final Session session = GVPClient.getSession();
		// A session counts as usable only when it exists, has an access token and that token has
		// not expired.
		if (session != null && session.accessToken != null && !session.accessToken.isExpired())
		{
			// A count of zero is taken as the app returning to the foreground: the session is
			// renewed and the channel list is loaded. PanicModeActivity never triggers the channel
			// load.
			if (runningActivities == 0)
			{
				renewSession();
				
				if (AppConfig.getInstance().isLiveTvEnabled() && !(this instanceof PanicModeActivity))
				{
					EpgManager.getInstance(getApplicationContext()).loadChannels(new ListLoadCallback(this));
				}
			}
			else if (AppConfig.getInstance().isLiveTvEnabled() && !(this instanceof PanicModeActivity))
			{
				boolean startFromPanicMode = false;
				// The fromPanicMode extra is removed after it is read, so only the first resume
				// after leaving panic mode reloads the channels.
				if (getIntent() != null)
				{
					startFromPanicMode = getIntent().getBooleanExtra("fromPanicMode", false);
				}

				if (startFromPanicMode)
				{
					getIntent().removeExtra("fromPanicMode");
					EpgManager.getInstance(getApplicationContext()).loadChannels(new ListRefreshCallback(this));
				}
				else
				{
					// Without a reload, subclasses are still told to refresh, with null in place
					// of new ids.
					onChannelIdsLoaded(null);
				}
			}

			// Network changes are tracked only while a usable session exists.
			registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		else {
		    // Without a usable session, message 1 reaches MessageCallback 300 ms later on this
		    // thread's looper.
		    Handler handler = new Handler(new MessageCallback(this));
		    handler.sendEmptyMessageDelayed(1, 300);//300 ms
        }
		
		// Queued on every resume, whichever session branch ran above.
		timer.schedule(new IncrementTimerTask(this), 2000);
	}

	/** {@inheritDoc} */
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Starting an activity with request code 9000 first triggers the Chromecast setup check.
		if (9000 == requestCode)
		{
			setUpCast();
		}

		super.startActivityForResult(intent, requestCode);
	}

	/** {@inheritDoc} */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			// Calendar access is asked in two steps: a read grant leads to a write request with
			// code 2, and a read refusal stores false in the calendar_permissions preference.
			case 1: // read calendar permission
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_CALENDAR}, 2);
				}
				else
				{
					PreferenceUtils.putBoolean(this, "calendar_permissions", false);
				}

				break;

			case 2: // write calendar permission
				boolean write = false;

				// Only a write grant adds the pending reminder and clears it. The preference
				// stores whichever result came back.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					addLiveReminder();
					pendingReminderSchedule = null;
					write = true;
				}

				PreferenceUtils.putBoolean(this, "calendar_permissions", write);
				break;

			case 6: // permissions needed to play a live channel
				// The playback resumes with the arguments parked by onEvent(PlayLiveEvent). If any
				// permission is refused, nothing happens.
				if (allGranted(grantResults)) {
					initPlayLive(pendingChannelId, pendingTrackId, pendingUxReference, pendingLiveOffset);
				}

				break;

			case 9: // permissions needed to play a VoD item
				// Resumes VOD playback with the arguments parked by onEvent(PlayMediaEvent).
				if (allGranted(grantResults)) {
					playVod(pendingVodItem, pendingMediaType, pendingVodTrackId, pendingVodUxReference);
				}

				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/** True when the user granted every permission asked for (and was asked any). */
	private static boolean allGranted(int[] grantResults)
	{
		// Stops at the first refusal; for example {GRANTED, DENIED} returns false at the second
		// element.
		for (int result : grantResults)
		{
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		// An empty array, which a cancelled request delivers, skips the loop and yields false
		// here.
		return grantResults.length > 0;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy()
	{
		// Cleared first, so code that checks created during the rest of teardown sees the activity
		// as gone.
		created = false;

		fragmentManager.removeOnBackStackChangedListener(backStackListener);

		// Releases the channel database's lock and detaches its listener, so the shared database
		// keeps no hold tied to this activity.
		if (channelDatabase != null)
		{
			CacheDatabase database = channelDatabase;
			if (database.lock != null)
			{
				database.lock.release();
			}
			if (database.listener != null)
			{
				database.listener = null;
			}
		}
		
		// Cancels any reactive work still running for this screen.
		disposables.dispose();
		
		// The timer's thread ends once the count tasks still pending from onPause and onResume
		// (2000 ms after them) ran; a millisecond later, so this task runs after each of them.
		timer.schedule(new TimerCancelTask(timer), 2001);
		
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (searchView != null)
		{
			// The live search view is emptied and collapsed when state is saved, so the screen
			// comes back with an empty, iconified field.
			searchView.setQuery("", false);
			searchView.setIconified(true);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// The playerFragment field is lost on recreation, so the player is found again by its
		// back-stack tag. A VOD player wins if both tags exist.
		VodPlayerFragment vodPlayerFragment = (VodPlayerFragment) fragmentManager.findFragmentByTag(DrawerTarget.PLAY_VOD.name());
		LivePlayerFragment livePlayerFragment = (LivePlayerFragment) fragmentManager.findFragmentByTag(DrawerTarget.PLAY_LIVE.name());

		if (vodPlayerFragment != null)
		{
			playerFragment = vodPlayerFragment;
		}
		else if (livePlayerFragment != null)
		{
			playerFragment = livePlayerFragment;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Subclasses choose the menu through getMenuResource; the search and cast wiring below
		// runs only for the items that menu contains.
		getMenuInflater().inflate(getMenuResource(), menu);
		
		MenuItem menuItem = menu.findItem(R.id.item_search);

		if (menuItem != null)
		{
			// The action view must be a DecoratedSearchView; this cast and the later adapter cast
			// in showSearchSuggestions rely on it.
			searchView = (DecoratedSearchView) menuItem.getActionView();

			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

			searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.END));
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setSuggestionsAdapter(new SearchSuggestionsAdapter(getApplicationContext()));
			
			searchView.setOnSearchClickListener(new ShadowClickListener(this));

			searchView.setOnCloseListener(new SearchCloseListener(this));
			
			searchView.addOnAttachStateChangeListener(new ShadowDetachListener(this));
		}

        // The cast route button appears only after initChromecast sets castController.
        // initChromecast calls invalidateOptionsMenu so this method runs again at that point.
        if (castController != null && !(this instanceof PanicModeActivity))
        {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
                getApplicationContext(),
                menu,
                R.id.media_route_menu_item
            );
            ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem)).setDialogFactory(castDialogFactory);
        }
		
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		if (navigationDrawer != null)
		{
			// The search item is hidden while the drawer is open and shown again once it closes.
			boolean drawerOpen = navigationDrawer.isDrawerOpen();
	
			MenuItem menuItem = menu.findItem(R.id.item_search);
			if (menuItem != null)	
			{
				menuItem.setVisible(!drawerOpen);	
			}
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The drawer's toggle gets the home button first; other items fall through to super.
		if (navigationDrawer.onOptionsItemSelected(item)) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/** {@inheritDoc} */
	@Override
	public void onNavigationDrawerItemSelected(int position)
	{
        // Positions with no adapter item are ignored.
        DrawerItem currentItem = DrawerAdapter.getItem(position);
        
        if (currentItem == null)
        {
        	return;
        }

		Class<?> clazz = currentItem.className;
		
		if (clazz != null)
		{	
			// Items are routed by the target class's canonical name. Items for the thematic and
			// channel-home classes must be ChannelDrawerItem instances holding an ItaasChannel,
			// because the casts below depend on it.
			if (clazz.getCanonicalName().equals(ThematicActivity.class.getCanonicalName()))
			{
				ChannelDrawerItem channelDrawerItem = (ChannelDrawerItem) currentItem;
				long channelId = ((ItaasChannel) channelDrawerItem.channel).id;
				long subChannelId = channelDrawerItem.channelId; 
				
				ChannelManager manager = ChannelManager.getInstance(this);
				ItaasChannel channel = manager.getChannel(channelId);
				ItaasChannel subChannel = null;
				
				// When the channel's parent is itself a drawer item, the parent decides the route.
				// A catch-up parent opens the catch-up channel with the item's own subchannel. Any
				// other parent opens a thematic area in which the parent comes first and the
				// channel second. For example, channel 42 whose non-catch-up parent 7 is a drawer
				// item leads to showThematicArea(channel 7, channel 42).
				if (channel != null && manager.isDrawerItemId(channel.parentChannelId))
				{
					long referenceId = channel.parentChannelId;
				
					if (manager.isCatchupChannelId(referenceId))
					{
						if (subChannelId != -1L)
						{
							subChannel = manager.getChannel(subChannelId);
						}
						
						ChannelNavigator.showCatchupChannel(this, channel, subChannel, AnalyticsEvent.UNKNOWN);
					}
					else
					{
						if (referenceId != -1L)
						{
							subChannel = manager.getChannel(referenceId);
						}
						
						ChannelNavigator.showThematicArea(subChannel, channel, AnalyticsEvent.UNKNOWN);
					}
				}
				else
				{
					// A parent that is not a drawer item gives the plain case: this channel plus
					// the item's subchannel, if it has one.
					if (subChannelId != -1L)
					{
						subChannel = manager.getChannel(subChannelId);
					}
					
					ChannelNavigator.showThematicArea(channel, subChannel, AnalyticsEvent.UNKNOWN);
				}
			}
			else if (clazz.getCanonicalName().equals(ChannelHomeActivity.class.getCanonicalName()))
			{
				ChannelDrawerItem channelDrawerItem = (ChannelDrawerItem) currentItem;
				long channelId = ((ItaasChannel) channelDrawerItem.channel).id;

				ItaasChannel channel = ChannelManager.getInstance(this).getChannel(channelId);

				// Minus one is passed as the position because the drawer has no list position to
				// report for analytics.
				ChannelNavigator.showChannelHome(this, channel, AnalyticsEvent.UNKNOWN, -1);
			}
			else if (!clazz.getCanonicalName().equals(getClass().getCanonicalName()))
			{
				NavigationExtras extras = NavigationExtras.create(currentItem.target, currentItem.title, position);
				
				startActivityWithExtras(clazz, extras, null);
			}
			else
			{
				popToRootFragment();
			}

			// The toolbar title follows the chosen item, except for the preferences screen.
			if (!PayTVPreferenceActivity.class.getCanonicalName().equals(clazz.getCanonicalName()))
			{
				getItemTitle(currentItem);
			}
			
			if (navigationDrawer != null) {
				navigationDrawer.updateDrawerState(position);
			}
		}
	}
	
	/**
	 * @param position the position
	 */
	@Override
	public final void setDrawerSelection(int position) {
		this.selectedDrawerItem = position;
	}

	// Utils

	/**
	 * Renews the session token unless the activity was started right after a login.
	 *
	 * @return true if a valid session was found and its token renewal requested
	 */
	private boolean renewSession()
	{
		// A true "login" extra skips renewal once, because the session was just created. The extra
		// is removed so later resumes do renew.
		boolean renewEnabled = true;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			renewEnabled = !extras.getBoolean("login", false);
			
			getIntent().removeExtra("login");
		}
		
		if (renewEnabled)
		{
			// The live session is tried first, then the cached session. If neither has a usable
			// token, a trusted-device sign-in is started and false is returned.
			Session session = GVPClient.getSession();
			if (session != null && session.accessToken != null && !session.accessToken.isExpired())
			{
				session.renewToken();
				
				return true;
			}

			session = Session.loadCached( this, GVPClient.getConfig(), this );
			if (session != null && session.accessToken != null && !session.accessToken.isExpired())
			{
				session.renewToken();
				
				return true;
			}

			GVPClient.signInTrustedDevice(getApplicationContext(), new SessionListenerDelegate(this));
		}
		
		return false;
	}
	
	/**
	 * Clears the user data and logs out.
	 */
	private void logOut()
	{
		// Local data is cleared and the logout tracked before the server sign-out is requested.
		clearUserData();
		AnalyticsTracker.trackLogout(getApplicationContext());
		GVPClient.signOut(new LogoutSessionListener(this, (byte) 0)); 
	}
	

	/**
	 * @param context the activity context
	 * @return the active network info
	 */
	private static NetworkInfo updateNetworkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
        // A network that is still connecting already counts as connected. No active network counts
        // as disconnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        
        networkConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        deviceId  = DeviceUtils.getDeviceId();
        
        return activeNetwork;
	}

	/**
	 * Starts the Chromecast setup when it is supported and not done yet.
	 */
	private void setUpCast()
	{
        // castController stays null until initChromecast runs. Until then, every call here starts
        // another trusted-device sign-in.
        if (DeviceUtils.isChromecastSupported(this) && castController == null)
        {
			loadCastConfiguration();
		}
	}

	private void loadCastConfiguration()
	{
		GVPClient.signInTrustedDevice(getApplicationContext(), new ChromecastCallback(this));
	}

	/**
	 * Closes the player onto the screen under it (Back, or the player's own close).
	 */
	public void closePlayer()
	{
		closePlayerIfOpen();
	}

	/**
	 * Closes the player, if any.
	 */
	private void closePlayerIfOpen()
	{
		// Does nothing unless a player is open. The onPlayerClosed hook runs only in that case.
		if (playerFragment != null)
		{
			removePlayer();
			onPlayerClosed();
		}
	}

	/**
	 * Sets the title text on the toolbar.
	 *
	 * @param text the title text
	 */
	public final void setToolbarTitle(String text) {
		// With a detail fragment on top, showActionBarRoot(false) installs the back arrow.
		// Otherwise the subclass decides.
		if (isDetailFragmentShown()) {
			showActionBarRoot(false);
		}
		else {
			showActionBarRoot(shouldShowBackButton());
		}	
		
		showTitleText(text);
	}
	
	/**
	 * The drawer is closed only when asked; refreshTitle passes false.
	 */
	private void setTitleWithRefresh(String title, boolean closeDrawer) {
		setToolbarTitle(title);
		
		if (closeDrawer) {
			navigationDrawer.closeDrawer();
		}
	}
	
	/**
	 * Removes the player fragment and restores the underlying content.
	 */
	private void removePlayer()
	{
		// Called for its side effect: it puts the selected drawer item's title back on the
		// toolbar. It runs even when no player is open.
		getCurrentSectionTitle();
		
		if (playerFragment != null) {
			// The player is released before its back-stack entry is popped. The pop assumes the
			// player is the top entry.
			playerFragment.release();

			fragmentManager.popBackStackImmediate();
			
			playerActive = false;
			playerFragment = null;
			
			// The fragment now on top gets its user-visible hint back. playLive cleared that hint
			// before opening a player.
			sendHintToUnderlayingFragment(true);
			
			if (previousFragment != null && previousFragment instanceof ActivityListener)
			{
				((ActivityListener) previousFragment).onPlayerDismissed();
			}
			
			previousFragment = null;
		}
	}	
	
	/**
	 * @param show
	 */
	private void showActionBarRoot(boolean show)
	{
		// The drawer indicator is updated first. A false argument then replaces the home icon with
		// the back arrow.
		navigationDrawer.updateIndicator(show);

		if (!show && getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
		}
	}

	/**
	 * @param text
	 */
	private void showTitleText(String text) {
		// Showing text hides the toolbar image. A null text keeps whatever title was shown before.
		if (toolbarImage != null) {
			toolbarImage.setVisibility(View.GONE);
		}
		
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			
			if (text != null && titleView != null) {
				titleView.setText(text);
			}
		}
	}
	
	private void clearUserData() {
		if (navigationDrawer != null) {
			navigationDrawer.reset();
		}
		
		ContentNotifier.reset();
		// the next account's type and channels are loaded anew (onCreate loads the type while none
		// is stored), and its drawer built from them
		SharedPrefsStore.setUserType(this, -1);
		ChannelManager.getInstance(this).invalidate();
		GVPClient.clearCache();
	}
	
	/**
	 * @param clazz
	 * @param extras
	 * @param args
	 */
	private void startActivityWithExtras(Class<?> clazz, NavigationExtras extras, Bundle args) {
		// LoginActivity opens in a fresh, cleared task and receives no navigation extras. Other
		// targets get extraNav only when extras are given.
		if (args == null) {
			args = new Bundle();
		}
		
		Intent intent = new Intent(getApplicationContext(), clazz);

		if (clazz.equals(LoginActivity.class)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		else if (extras != null) {
			args.putParcelable("extraNav", extras);
		}

		intent.putExtras(args);
		// CLEAR_TOP with SINGLE_TOP reuses a running instance of the target. This activity
		// finishes before the start, and the transition is switched off.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		finish();

		startActivity(intent);
		
		overridePendingTransition(0, 0);
	}

	/**
	 * @param propagateHint
	 */
	private void sendHintToUnderlayingFragment(boolean propagateHint)
	{
		// The top entry's name is used as a fragment tag. This works because buildTransaction uses
		// one string for both the back-stack name and the tag.
		BackStackEntry topBackStackEntry = getTopBackStackEntry();
		
		if (topBackStackEntry != null)
		{
			String fragmentName = topBackStackEntry.getName();
			Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);

			if (fragment != null)
			{
				fragment.setUserVisibleHint(propagateHint);
			}
		}
	}

	/**
	 * @return the top entry of the back stack, or null if it is empty
	 */
	public final BackStackEntry getTopBackStackEntry()
	{
		// Returns null when the manager is not set yet or the stack is empty.
		BackStackEntry result = null;
		
		if (fragmentManager != null)
		{
			int stackEntryCount = fragmentManager.getBackStackEntryCount(); 
			if (stackEntryCount > 0)
			{
				result = fragmentManager.getBackStackEntryAt(stackEntryCount - 1);
			}
		}
		
		return result;
	}
	
	/**
	 * @return the toolbar title
	 */
	public final String getToolbarTitle()
	{
		String result;
		
		// Returns an empty string when the layout has no title view.
		if (titleView != null)
		{
			result = titleView.getText().toString();
		}
		else
		{
			result = "";
		}
		
		return result;
	}
	
	/**
	 * @return the default title
	 */
	public static String getDefaultTitle()
	{
		return NavigationDrawerFragment.getCurrentTitle();
	}
	
	/**
	 * Field initializers run at construction, so both objects exist before onCreate registers the
	 * listener and onResume registers the receiver.
	 */
	private OnBackStackChangedListener backStackListener = new BackStackListener(this);
	
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	/**
	 * Shows at most four suggestions for the given query.
	 *
	 * @param suggestions
	 * @param query
	 */
	void showSearchSuggestions(List<String> suggestions, String query) {
		if (searchView != null) {
			SearchSuggestionsAdapter adapter = (SearchSuggestionsAdapter) searchView.getSuggestionsAdapter();
			
			if (suggestions != null) {
				// At most four suggestions are shown; for example six become the first four
				// through a subList view. A null list is passed through unchanged.
				suggestions = (suggestions.size() > 4) ? suggestions.subList(0, 4) : suggestions;
			}

			adapter.setSuggestions(suggestions, query);
		}
	}
	
	@SuppressLint("NewApi")
	private List<String> getMissingPermissions() {
		// Only BLUETOOTH_ADMIN is checked. An empty result lets playback start at once without a
		// permission request.
		final List<String> permissions = new ArrayList<String>();

		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
		}

		return permissions;
	}
	
	/**
	 * Parked VOD item for permission request code 9, read in onRequestPermissionsResult.
	 */
	public CatalogEntry pendingVodItem;
	
	private void playVod(CatalogEntry vodItem, MediaType mediaType, String trackId, String uxReference)
	{
        // When offline, only the connection dialog is shown; the drawer and player state stay as
        // they were.
        if (!networkConnected)
        {
            DialogHelper.showConnectionError(this);
        }
        else
        {
            // The drawer is locked closed while the player is shown.
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            showVoDPlayerFragment(vodItem, mediaType, trackId, uxReference);
            playerActive = true;
        }
	}
	
	/**
	 * @param vodItem
	 * @param mediaType
	 * @param trackId
	 * @param uxReference
	 */
	private void showVoDPlayerFragment(CatalogEntry vodItem, MediaType mediaType, String trackId, String uxReference) {
		// Any open player is removed first, so at most one player sits on the stack.
		removePlayer();

		playerFragment = VodPlayerFragment.newInstance(vodItem, mediaType, trackId, uxReference);

        // Read before the commit below, which runs asynchronously, so this is still the fragment
        // under the new player.
        previousFragment = fragmentManager.findFragmentById(R.id.content_fragment);

        // VOD players get 0 as the breadcrumb short title; live players get their channel id.
        FragmentTransaction transaction = newBackStackTransaction(playerFragment, 0, null, DrawerTarget.PLAY_VOD.name());
		transaction.commit();
	}

	/**
	 * @param channelId
	 * @param trackId
	 * @param uxReference
	 * @param offset
	 */
	private void initPlayLive(long channelId, String trackId, String uxReference, long offset)
	{
		if (channelDatabase != null)
		{
			// The last channel id is stored with the current time before the network check, so it
			// is saved even when offline.
			channelDatabase.put("lastChannelId", channelId, System.currentTimeMillis());
		}

		if (!networkConnected)
		{
			DialogHelper.showConnectionError(this);
		}
		else
		{
		    playLive(channelId, trackId, uxReference, offset);

			playerActive = true;
		}
	}
	
	private void trackAndLoadDetail(long itemId, String itemTitle, ProductType itemType, String trackId, String uxReference, AnalyticsEvent event, int itemPosition, AnalyticsSource eventSource)
	{
		AnalyticsTracker.trackDetailOpened(getApplicationContext(), itemId, itemTitle, itemType, event, itemPosition, eventSource);
		// The detail-opened event is tracked before loadDetail runs, even if loadDetail then stops
		// because there is no network.
		loadDetail(itemId, trackId, uxReference);
	}
	
	/**
	 * @param detailId
	 * @param trackId
	 * @param uxReference
	 */
	private void loadDetail(long detailId, String trackId, String uxReference)
	{
		if (!networkConnected)
		{
			DialogHelper.showConnectionError(this);
		}
		else
		{
			// Any player is closed so the detail fragment is added above the content, not above
			// the player.
			closePlayerIfOpen();

			DrawerTarget drawerTarget = DrawerTarget.VOD_DETAIL;
			Fragment fragment = VodDetailFragment.newInstance(detailId, trackId, uxReference);
			// VOD details use the live_detail_title string as their breadcrumb title, which
			// onBackPressed later shows.
			String title = getResources().getString(R.string.live_detail_title);
			
			FragmentTransaction transaction = newBackStackTransaction(fragment, detailId, title, drawerTarget.name());
           	transaction.commit();

			// Runs the commit now, so the detail entry is on the stack when this returns.
			// isDetailFragmentShown then sees it straight away.
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * @param fragment
	 * @param extra
	 * @return
	 */
	@SuppressLint("ResourceType")
	private FragmentTransaction newBackStackTransaction(Fragment fragment, long extra, String title, String tag)
	{
		return buildTransaction(fragment, extra, title, tag, true);
	}

	/**
	 * @param fragment
	 * @param extra
	 * @return
	 */
	@SuppressLint("ResourceType")
	protected final FragmentTransaction newReplaceTransaction(Fragment fragment, long extra, String title, String tag)
	{
		return buildTransaction(fragment, extra, title, tag, false);
	}

	/**
	 * @param fragment
	 * @param extra
	 * @return
	 */
	@SuppressLint("ResourceType")
	private FragmentTransaction buildTransaction(Fragment fragment, long extra, String title, String tag, boolean addToBackStack)
	{
	    FragmentTransaction transaction = fragmentManager.beginTransaction();
		
	    // Only replace transactions get fade animations; back-stack additions appear without them.
	    if (!addToBackStack)
	    {
	    	transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment);
	    }
	    
	    // The breadcrumb title is never null, so onBackPressed can call toString on it for entries
	    // built here.
	    title = (title == null) ? "" : title;
	    transaction.setBreadCrumbTitle(title);
	    
	    // The extra is stored in decimal as the short title; for example a channel id of 12345
	    // becomes "12345".
	    String shortTitle = String.valueOf(extra);
        transaction.setBreadCrumbShortTitle(shortTitle);
        
        
        // Back-stack transactions add on top and keep the fragment below. Replace transactions
        // swap the content and leave no entry to pop.
        if (addToBackStack)
        {
            transaction.addToBackStack(tag);
            transaction.add(R.id.content_fragment, fragment, tag);
        }
        else
        {
        	transaction.replace(R.id.content_fragment, fragment, tag);
        }
        
        return transaction;
	}
	
	/**
	 * @param channelId
	 * @param trackId
	 * @param uxReference
	 * @param offset
	 */
	private void playLive(long channelId, String trackId, String uxReference, long offset) {
		// The hint is cleared on the current top first. If a player is open, removePlayer
		// then pops it and sets the hint back to true on whatever is on top afterwards.
		sendHintToUnderlayingFragment(false);
        // removePlayer also resets the toolbar title from the drawer selection before the new
        // player is added.
        removePlayer();

		// The new player is kept in playerFragment so Back closes it before anything else.
		playerFragment = LivePlayerFragment.newInstance(channelId, trackId, uxReference, offset);

		FragmentTransaction transaction = newBackStackTransaction(playerFragment, channelId, null, DrawerTarget.PLAY_LIVE.name());
		transaction.commit();
	}

	/**
	 * @param channelId
	 * @param subChannelId
	 */
	private void openThematicArea(long channelId, long subChannelId)
	{
		Bundle extras = new Bundle();
		// The thematic screen receives its ids as a parcelable under "extraTA". No navigation
		// extras are passed, and this activity finishes.
		extras.putParcelable("extraTA", ThematicExtras.create(channelId, subChannelId));
		
		startActivityWithExtras(ThematicActivity.class, null, extras);
	}

	/**
	 * Pops all fragments to the root one (not visible) on the current stack.
	 */
	private void popToRootFragment() {
		// Runs only when more than one entry exists; for example three entries lead to two pops,
		// leaving entry 0.
		if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
			BackStackEntry rootEntry = fragmentManager.getBackStackEntryAt(0);
			
			String rootTitle = null;
			
			// The root title is read before popping. When it is null, setToolbarTitle keeps the
			// current text.
			if (rootEntry.getBreadCrumbTitle() != null) {
				rootTitle = rootEntry.getBreadCrumbTitle().toString();
			}
			
			while (fragmentManager.getBackStackEntryCount() > 1) {
				fragmentManager.popBackStackImmediate();
			}
			
			setTitleWithRefresh(rootTitle, true);
		}
	}

	/**
	 * Shows the item title on the toolbar text.
	 * 
	 * @param item the drawer item
	 */
	protected final String getItemTitle(DrawerItem item) {
		// Returns the title it put on the toolbar, or an empty string when the item or its title
		// is null.
		if (item != null) {
			return applyTitle(item.getTitle());
		}
		
		return "";
	}
	
	/**
	 * @param title
	 */
	String applyTitle(String title) {
		if (title != null) {
			showTitleText(title);
			
			return title;
		}
		
		return "";
	}
	
	/**
	 * Swaps the title text for the toolbar image. It must run after onCreate has found both views.
	 */
	protected final void showToolbarImage() {
		toolbarImage.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the current section name.
	 * 
	 * @return the current section name
	 */
	protected final String getCurrentSectionTitle() {
	    // An item that is not selected, or has a null title, leaves the toolbar text as it is.
	    DrawerItem selectedItem = DrawerAdapter.getSelectedItem();
	    
	    return getItemTitle(selectedItem);
	}

	/**
	 * @param channel
	 * @param subCategory
	 * @param origin
	 */
	private void loadCatchupChannelDetail(ItaasChannel channel, ItaasChannel subCategory, AnalyticsEvent origin) {
		// A null channel is ignored. A missing subcategory is passed on as id -1.
		if (channel == null) {
			return;
		}
		
		long channelId = channel.id;
		long subCategoryId = (subCategory != null) ? subCategory.id : -1L;
		
		AnalyticsTracker.trackChannelSelected(this, channel, subCategory, origin, -1);
		
		openThematicArea(channelId, subCategoryId);
	}

	protected final void loadChannelHome(ItaasChannel channel, AnalyticsEvent origin, int position)
	{
		if (channel == null) {
			return;
		}

		AnalyticsTracker.trackChannelSelected(this, channel, null, origin, position);

		// Channels with at least one subcategory open ChannelHomeActivity. Channels with none, or
		// with a null list, go straight to their thematic area.
		List<ItaasChannel> subcategoryItems = ChannelManager.getInstance(this).getSubcategoryItems(channel.id);
		boolean openChannelHome = subcategoryItems != null && subcategoryItems.size() != 0;

		if (openChannelHome) {
			Bundle b = new Bundle();
			b.putLong("channelID", channel.id);
			startActivityWithExtras(ChannelHomeActivity.class, null, b);
		} else {
			// Already tracked above, with its origin and position.
			openThematicArea(channel.id, -1L);
		}
	}
	
	/**
	 * A renewed or refreshed session: asks for its pending L7D offer, if any.
	 */
	@Override
	public final void onSessionReady(Session session)
	{
		// Every ready session goes through the L7D acceptance check.
		checkL7dAcceptance(this, session);
	}

	/**
	 * @param channelIds
	 */
	protected void onChannelIdsLoaded(List<Long> channelIds)
	{
	}
	
	/**
	 * Hook that runs after Back pops a detail fragment and the title has been refreshed.
	 */
	protected void onBackStackPopped()
	{
	}

	/**
	 * Subclasses override this to inflate a different menu; the search and cast wiring then
	 * applies only to items that menu contains.
	 */
	protected int getMenuResource()
	{
		return R.menu.main;
	}

	/**
	 * Hook that runs only after an open player has been removed.
	 */
	protected void onPlayerClosed()
	{
	}
	
	/**
	 * Adds the pending schedule to the calendar and tracks it.
	 */
	private void addLiveReminder()
	{
		// Needs both a pending schedule and the channel database; without either, no calendar
		// event is added and nothing is tracked.
		if (pendingReminderSchedule != null && channelDatabase != null)
		{
			CalendarEventCreator.addEventToCalendar(getApplicationContext(), pendingReminderSchedule);
			
			LiveChannel channel = channelDatabase.getChannel(pendingReminderSchedule.channelId);

			AnalyticsTracker.trackLiveChannel(getApplicationContext(), channel, pendingReminderSchedule, AnalyticsEvent.BROWSE_NOTIFICATION_REMINDER, -1, AnalyticsSource.UNKNOWN);
		}
	}

	/**
	 * @return true if a detail fragment is on top of the back stack
	 */
	protected final boolean isDetailFragmentShown()
	{
		boolean result = false;
		
		BackStackEntry topBackStackEntry = getTopBackStackEntry();
		
		if (topBackStackEntry != null)
		{
			// Entry names are compared with the DrawerTarget names without regard to case. Only
			// the top entry is checked.
			boolean vodDetail = DrawerTarget.VOD_DETAIL.name().equalsIgnoreCase(topBackStackEntry.getName());
			boolean liveDetail = DrawerTarget.LIVE_DETAIL.name().equalsIgnoreCase(topBackStackEntry.getName());
			boolean subscriptionDetail = DrawerTarget.SUBSCRIPTION_DETAIL.name().equalsIgnoreCase(topBackStackEntry.getName());
			
			result = (vodDetail || liveDetail || subscriptionDetail);
		}

		return result;
	}

	// HANDLE EVENTS

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SearchEvent event)
	{
		// Most handlers below close an open player first, so navigation from inside the player
		// leaves it.
		closePlayerIfOpen();

		String query = event.query;
		String searchField = event.searchField;

		// Null or empty queries are dropped. Valid ones open the search screen at page 0 with the
		// chosen field.
		if (query != null && !query.equals("")) {
			Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
			searchIntent.setAction(Intent.ACTION_SEARCH);
			searchIntent.putExtra(SearchManager.QUERY, query);
			searchIntent.putExtra("searchField", searchField);
			searchIntent.putExtra("page", 0);

			startActivity(searchIntent);
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DetailEvent event)
	{
		closePlayerIfOpen();

		loadDetail(event.detailId, event.trackId, event.uxReference);
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ThematicAreaEvent event)
	{
		closePlayerIfOpen();

		ItaasChannel channel = event.channel;
		ItaasChannel subChannel = event.subChannel;
		AnalyticsEvent eventName = event.eventName;

		// A null channel is ignored. A missing subchannel is passed on as id -1.
		if (channel != null)
		{
			long channelId = channel.id;
			long subCategoryId = (subChannel != null) ? subChannel.id : -1L;
			
			AnalyticsTracker.trackThematicArea(this, channel, subChannel, eventName);

			openThematicArea(channelId, subCategoryId);
		}
	}

	/**
	 * @param holder the error holder
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSessionRequestFailureEvent(ErrorHolder holder)
	{
		// Failed session requests posted on the bus go through the same error handling as direct
		// client errors.
		onError(holder.error);
	}

	/**
	 * Handles the given exception.
	 *
	 * @param error the error
	 */
	@Override
	public final void onError(ClientException error) {
		// Code -100000 is ignored. Going through the rest: with no network or code -100001, a
		// connection error is shown; codes -100002 and -100003 show the login error; any other
		// code logs the user out. For example, code 500 while online leads to logOut.
		if (error.getCode() != -100000) {
			boolean connected = networkConnected && error.getCode() != -100001;
			boolean authenticationError = error.getCode() == -100002 || error.getCode() == -100003;
			boolean authorizationAlert = error.getCode() == -100000;

			if (!connected) {
				DialogHelper.showConnectionError(this);
			}
			else if (!authenticationError && !authorizationAlert) {
				logOut();
			}
			else {
                DialogHelper.showLoginError(this);
			}
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LiveDetailEvent event)
	{
		closePlayerIfOpen();

		// A null or empty schedule opens nothing.
		LiveSchedule schedule = event.schedule;

		if (schedule != null)
		{
			String trackId = event.trackId;
			String uxReference = event.uxReference;
			AnalyticsEvent eventName = event.eventName;
			// The event's live offset is passed on as the position argument of the detail
			// fragment.
			int position = event.liveOffset;
			AnalyticsSource eventSource = event.source;

			if (!LiveSchedule.isEmpty(schedule))
			{
				if (!networkConnected)
				{
					DialogHelper.showConnectionError(this);
				}
				else
				{
					closePlayerIfOpen();

					DrawerTarget drawerTarget = DrawerTarget.LIVE_DETAIL;
					Fragment fragment = LiveDetailFragment.newInstance(schedule, trackId, uxReference, eventName, position, eventSource);
					String title = getResources().getString(R.string.live_detail_title);

					// The schedule id becomes the breadcrumb short title of the entry.
					FragmentTransaction transaction = newBackStackTransaction(fragment, schedule.id, title, drawerTarget.name());
					transaction.commit();

					fragmentManager.executePendingTransactions();
				}
			}
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(VodDetailEvent event)
	{
		closePlayerIfOpen();

		VoDItem vodItem = event.item;
		if (vodItem != null)
		{
			// The product type id is narrowed to int before it is mapped to a ProductType.
			ProductType productType = ProductType.fromInt((int)vodItem.getProductTypeId());
			
			String itemTitle = vodItem.getTitle();
			long itemId = vodItem.getId();
			String trackId = event.trackId;
			String uxReference = event.uxReference;
			AnalyticsEvent eventName = event.eventName;
			int itemPosition = event.position;
			AnalyticsSource eventSource = event.source;
		
			trackAndLoadDetail(itemId, itemTitle, productType, trackId, uxReference, eventName, itemPosition, eventSource);
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MovieDetailEvent event)
	{
		closePlayerIfOpen();

		L7DItem movieItem = event.item;
		if (movieItem != null)
		{
			// Movie items take their product type from the movie type rather than from a product
			// type id.
			ProductType productType = ProductType.fromMovieType(movieItem.getMovieType());
		
			String itemTitle = movieItem.getTitle();
			long itemId = movieItem.getId();
			String trackId = event.trackId;
			String uxReference = event.uxReference;
			AnalyticsEvent eventName = event.eventName;
			int itemPosition = event.position;
			AnalyticsSource eventSource = event.source;
		
			trackAndLoadDetail(itemId, itemTitle, productType, trackId, uxReference, eventName, itemPosition, eventSource);
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlayVodEvent event)
	{
		closePlayerIfOpen();

		long id = event.id;
		ProductType type = event.type;
		String trackId = event.trackId;
		String uxReference = event.uxReference;
		AnalyticsEvent eventName = event.eventName;
		
		// The product is tracked even if loadDetail then finds no network.
		AnalyticsTracker.trackProduct(getApplicationContext(), id, type, eventName, null);
		loadDetail(id, trackId, uxReference);
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoadDetailEvent event)
	{
		closePlayerIfOpen();

		loadDetail(event.id, event.trackId, event.uxReference);
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BannerEvent event)
	{
		closePlayerIfOpen();

		BannerItem bannerItem = event.item;
		if (bannerItem != null)
		{
			long bannerId = bannerItem.getBannerId();
			CatalogItemType bannerType = bannerItem.getCatalogItemType();
			// Banners carry no track or UX reference, so both get the NO_REFERENCE marker.
			String trackId = AnalyticsTracker.NO_REFERENCE;
			String uxReference = AnalyticsTracker.NO_REFERENCE;
			AnalyticsEvent eventName = event.eventName;
			
			AnalyticsTracker.trackBanner(getApplicationContext(), bannerId, bannerType, eventName);
			loadDetail(bannerId, trackId, uxReference);
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SubscriptionEvent event)
	{
		closePlayerIfOpen();

		long productId = event.id;

		// Ids of zero or below open nothing.
		if (productId > 0) {
			if (!networkConnected) {
				DialogHelper.showConnectionError(this);
			}
			else {
				closePlayerIfOpen();

				DrawerTarget drawerTarget = DrawerTarget.SUBSCRIPTION_DETAIL;
				Fragment fragment = SubscriptionDetailFragment.newInstance(productId);
				String title = getResources().getString(R.string.live_detail_title);

				FragmentTransaction transaction = newBackStackTransaction(fragment, productId, title, drawerTarget.name());
				transaction.commit();

				fragmentManager.executePendingTransactions();
			}
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlayMediaEvent event)
	{
		closePlayerIfOpen();

		CatalogEntry vodItem = event.entry;
		MediaType mediaType = event.type;
		if (vodItem != null)
		{
			String trackId = event.trackId;
			String uxReference = event.uxReference;
			
			// On a rooted device only a message is shown and playback does not start.
			if ( SharedPrefsStore.isRooted( getApplicationContext() ) )
			{
				DialogHelper.showMessage(this, R.string.login_error_dialog_title, R.string.player_incompatible_drm_rooted);
			}
			else
			{
				final List<String> missingPermissions = getMissingPermissions();
				if (!missingPermissions.isEmpty())
				{
					final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
					
					// The arguments are parked until the permission result for code 9 arrives in
					// onRequestPermissionsResult.
					pendingVodItem = vodItem;
					pendingMediaType = mediaType;
					pendingVodTrackId = trackId;
					pendingVodUxReference = uxReference;
					
					ActivityCompat.requestPermissions(this, permissions, 9);
				}
				else
				{
					playVod(vodItem, mediaType, trackId, uxReference);
				}
			}
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlayLiveEvent event)
	{
		closePlayerIfOpen();

        long channelId = event.getChannelId();
        
        // Channel ids 0 and -1 are rejected.
        if (channelId != 0L && channelId != -1L)
        {
            String trackId = event.trackId;
            String uxReference = event.uxReference;
            AnalyticsEvent eventName = event.eventName;
            long offset = event.offset;
            
            if (SharedPrefsStore.isRooted(getApplicationContext()))
            {
                DialogHelper.showMessage(this, R.string.login_error_dialog_title, R.string.player_incompatible_drm_rooted);
            }
            else
            {
                // Tracking needs the channel database, so it is skipped when live TV is off. It
                // happens before the permission check, so a refused request is still tracked.
                if (channelDatabase != null)
                {
                    LiveChannel liveChannel = channelDatabase.getChannel(channelId);
                    LiveSchedule liveSchedule = channelDatabase.getLiveSchedule(channelId);
                    
                    AnalyticsTracker.trackLiveChannel(getApplicationContext(), liveChannel, liveSchedule, eventName, -1, AnalyticsSource.UNKNOWN);
                }
                
                final List<String> missingPermissions = getMissingPermissions();
                if (!missingPermissions.isEmpty())
                {
                    final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                    
                    // The arguments are parked for permission request code 6, which calls
                    // initPlayLive with them once all are granted.
                    pendingChannelId = channelId;
                    pendingTrackId = trackId;
                    pendingUxReference = uxReference;
					pendingLiveOffset = offset;
                    
                    ActivityCompat.requestPermissions(this, permissions, 6);
                }
                else
                {
                   	initPlayLive( channelId, trackId, uxReference, offset );
                }
            }
        }
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HomeEvent event)
	{
		closePlayerIfOpen();
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CalendarPermissionEvent event)
	{
		// The schedule is stored before any request, because the reminder is added only after the
		// grant arrives in onRequestPermissionsResult.
		pendingReminderSchedule = event.schedule;
		
		// The missing permission is asked for first: read with code 1, then write with code 2.
		// With both already held, the preference is set and the reminder is added at once.
		if (!PermissionUtils.hasReadCalendarPermission(getApplicationContext()))
		{
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CALENDAR}, 1);
		}
		else if (!PermissionUtils.hasWriteCalendarPermission(getApplicationContext()))
		{
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_CALENDAR}, 2);
		}
		else
		{
			PreferenceUtils.putBoolean(this, "calendar_permissions", true);
			
			addLiveReminder();
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FinishEvent event)
	{
		finish();
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShareEvent event)
	{
		closePlayerIfOpen();
		
		String shareUrl = event.url;
		if (shareUrl != null)
		{
			DeviceUtils.share(shareUrl, this);
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SessionRenewEvent event)
	{
		// With a network the user is logged out; without one only the connection dialog is shown.
		if (!networkConnected)
		{
			DialogHelper.showConnectionError(this);
		}
		else
		{
			logOut();
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent( CastStateEvent event )
	{
		// Any cast state except NO_DEVICES_AVAILABLE may show the introductory overlay. The
		// player's route button is used when a player is open, and the activity's menu route
		// button otherwise.
		if (event.state != CastState.NO_DEVICES_AVAILABLE)
		{
			if (playerFragment != null)
			{
				BasePlayerFragment player = playerFragment;
				// A player whose activity is gone or finishing is skipped, so no overlay is
				// attached to a dying view.
				if (player.getActivity() != null && !player.getActivity().isFinishing())
				{
					if (player.introOverlay != null)
					{
						player.introOverlay.remove();
					}

					MediaRouteButton mediaRouteButton = player.controls.getMediaRouteButton();
					if (mediaRouteButton != null && mediaRouteButton.getVisibility() == View.VISIBLE)
					{
						// Posted rather than run directly, so the overlay is built after the
						// current message on the main thread has finished.
						new Handler().post(new IntroOverlayRunnable(player, mediaRouteButton));
					}
				}
			}
			else 
			{
				if (introOverlay != null)
				{
					introOverlay.remove();
				}
		
				if (mediaRouteMenuItem != null && mediaRouteMenuItem.isVisible()) 
				{
					new Handler().post(new CastOverlayRunnable(this));
				}
			}	
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent ( CastErrorEvent event )
	{
		String error = event.message;
		
		if (playerFragment != null)
		{
			// For a VOD player playing TRANSPARENT_CATCHUP content, two transparent provider types
			// replace the cast error with their own string resource. Every other case keeps the
			// event's message.
			if (playerFragment instanceof VodPlayerFragment)
			{
				boolean isCcl = (((VodPlayerFragment)playerFragment).playableItem != null && 
									((VodPlayerFragment)playerFragment).playableItem.commercializationType == CommercializationType.TRANSPARENT_CATCHUP &&
									((VodPlayerFragment)playerFragment).playableItem.transparentProviderType == TransparentProviderType.FOX);
				
				if(isCcl)
				{
					error = getResources().getString(R.string.ccl_fox_error_text);
				}
				else
				{
					isCcl = (((VodPlayerFragment)playerFragment).playableItem != null && 
							((VodPlayerFragment)playerFragment).playableItem.commercializationType == CommercializationType.TRANSPARENT_CATCHUP &&
							((VodPlayerFragment)playerFragment).playableItem.transparentProviderType == TransparentProviderType.HBO);
					
					if(isCcl)
					{
						error = getResources().getString(R.string.ccl_hbo_error_text);
					}
				}
			}
			// The player is closed whether or not its message was replaced.
			closePlayerIfOpen();
		}
		
		// The dialog is skipped for a null message, a finishing activity or a configuration
		// change.
		if (error != null && !isFinishing()) 
		{
			if (!isChangingConfigurations()) 
			{
				DialogHelper.showMessage(this, R.string.login_error_dialog_title, error, false);
			}
		}
	}
	
	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SessionExpiredEvent event)
	{
		Session sessionObj = GVPClient.getSession();
		
		// An expired token reloads the configuration. A valid token without L7D acceptance
		// refreshes the session. Otherwise acceptance is recorded directly.
		// No session (or no token) is handled as an expired one.
		if (sessionObj == null || sessionObj.accessToken == null || sessionObj.accessToken.isExpired()) {
			// signInTrustedDevice receives this activity as its context, not the application
			// context.
			GVPClient.signInTrustedDevice(this, new SessionCallback(this));
		}
		else if (!sessionObj.l7dAccepted) {
			sessionObj.loadServices(new ListRequestCallback(this, sessionObj));
		}
		else {
			AnalyticsLogger.setL7dAccepted(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ActionBarEvent event) {
		// Hiding the action bar also locks the drawer closed; showing it unlocks the drawer.
		if (getSupportActionBar() != null) {
			if (event.hidden) {
				getSupportActionBar().hide();
			}
			else {
				getSupportActionBar().show();
			}
		}
		
		navigationDrawer.setDrawerLockMode(event.hidden ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showErrorAlertOnException(ErrorMessageEvent event) 
	{
		// When the error has no message of its own, getMessage receives generic_error_message to
		// use instead.
		if (event != null && event.error != null) 
		{
			DialogHelper.showMessage(this, 
								R.string.login_error_dialog_title,
								event.error.getMessage(getString(R.string.generic_error_message)),
								false);
		}
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showInfoAlertEvent(InfoEvent event)
	{
		DialogHelper.showInfo(this, getString(event.titleRes), getString(event.messageRes), null, null);
	}

	/**
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showAlertEvent(AlertEvent event)
	{
		DialogHelper.showMessage(this, event.iconRes, event.titleRes, getString(event.messageRes), R.string.dialog_button_ok, event.listener,
				event.cancelable);
	}

	// Helpers used by the callback classes of this package.

	static NetworkInfo getNetworkInfo(Context context)
	{
		// Refreshes the static network fields and hands the active network to the caller, which
		// may be null.
		return updateNetworkState(context);
	}

	/**
	 * Refreshes the title without closing the drawer.
	 */
	static void refreshTitle(BaseActivity activity, String title)
	{
		activity.setTitleWithRefresh(title, false);
	}

	static void displaySuggestions(BaseActivity activity, List<String> suggestions, String query)
	{
		activity.showSearchSuggestions(suggestions, query);
	}

	static boolean requestTokenRenewal(BaseActivity activity)
	{
		return activity.renewSession();
	}

	static void resetUserData(BaseActivity activity)
	{
		activity.clearUserData();
	}

	/**
	 * LoginActivity opens in a new, cleared task with the logout flag in its extras, and this
	 * activity finishes.
	 */
	static void openLogin(BaseActivity activity, boolean logout)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("logout", logout);
		activity.startActivityWithExtras(LoginActivity.class, null, bundle);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	static void trackDrmInitFailure(Context context, String errorMessage, DrmFailureType cause)
	{
		// Keys are string literals and the cause is stored by its label; the whole map is sent as
		// one DRM-initialization-failed event.
		WeakHashMap map = new WeakHashMap<>();
		map.put("ERRORMESSAGE", errorMessage);
		map.put("DEVICEMANUFACTURER", Build.MANUFACTURER);
		map.put("DEVICEMODEL", Build.MODEL);
		map.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
		map.put("CLIENTVERSION", "Sample TV SV 6.3.1.2522.0");
		map.put("CAUSE", cause.label);
		AnalyticsTracker.trackEvent(context, AnalyticsEvent.BROWSE_DRM_INITIALISATION_FAILED, map);
	}

	static void initChromecast(BaseActivity activity)
	{
		// castController.resume runs before the menu is invalidated. The menu rebuild then finds
		// castController set and adds the route button.
		activity.castController = CastManager.getInstance();
		activity.castController.resume();
		activity.castDialogFactory = new CastDialogFactory();
		activity.invalidateOptionsMenu();
	}

	static void setQueryListener(BaseActivity activity)
	{
		// The caller must ensure the search view exists, because onCreateOptionsMenu creates it
		// only for menus with a search item.
		activity.searchView.setOnQueryTextListener(new SearchQueryListener(activity));
	}

	static void loadSuggestions(BaseActivity activity, String query)
	{
		// Suggestions are fetched through a callback registered with ContentNotifier, which
		// receives the query.
		ContentNotifier.getInstance(activity.getApplicationContext()).register(new UserLoadCallback(activity, query));
	}

	static void showHistorySuggestions(BaseActivity activity, String query)
	{
		List<String> suggestions = new ArrayList<>();
		// Offers the query itself only if it is already in the search history. For example "news"
		// gives ["news"] when it was searched before; otherwise an empty list is shown.
		if (new SearchHistory(activity).getQueries().contains(query))
		{
			suggestions.add(query);
		}
		activity.showSearchSuggestions(suggestions, query);
	}

	static void loadUserConfiguration(BaseActivity activity, String text, User user)
	{
		GVPClient.signInTrustedDevice(activity, new AutocompleteCallback(activity, text, user));
	}

	static void sendUserRequest(BaseActivity activity, Session session, String text, String value, long id)
	{
		// The autocomplete request uses the session's account id, so the session must not be null.
		GVPClient.executeWithListener(new SearchAutocompleteRequest(session.accountId, text, value, id), new AutocompleteRequest(activity, text));
	}

	/**
	 * Shows the L7D acceptance dialog when the user has a pending offer.
	 */
	static void checkL7dAcceptance(BaseActivity activity, Session session)
	{
		// An offer id of -1 means no pending offer, and analytics records L7D as not accepted. An
		// existing fragment tagged l7dDialog prevents a second dialog.
		if (!session.l7dAccepted)
		{
			long offerId = session.l7dOfferId;
			if (offerId != -1L)
			{
				if (activity.getFragmentManager().findFragmentByTag("l7dDialog") == null)
				{
					activity.getApplicationContext();
					// The dialog uses the platform fragment manager, not the support manager the
					// rest of this class uses.
					L7DAcceptanceDialogFragment.newInstance(offerId).show(activity.getFragmentManager(), "l7dDialog");
				}
			}
			else
			{
				AnalyticsLogger.setL7dAccepted(false);
			}
		}
		else
		{
			AnalyticsLogger.setL7dAccepted(true);
		}
	}

	/**
	 * Only the flag is reset. The next onCreate of any BaseActivity reads it and calls
	 * GVPClient.initialize again.
	 */
	static void preparePlayer(BaseActivity activity)
	{
		// The player's DRM set-up runs again for the next user.
		gvpInitialized = false;
	}
	
}
