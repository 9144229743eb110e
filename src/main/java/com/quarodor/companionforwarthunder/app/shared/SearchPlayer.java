/*
 * Shows a player's profile scraped from the warthunder.com user-info page with Jsoup, and lets the
 * user search for another player or compare one against the profile shown. onCreateView builds
 * finalUrl from the argument name, binds the views and starts the first PlayerStatsTask. The
 * search and compare dialogs rewrite finalUrl and start a SearchTask, which checks the page for a
 * not-found image before it starts PlayerStatsTask or PlayerCompareTask. Both loaders parse the
 * page into three string lists that the display methods and saveAllData read by fixed index. A
 * stats load snapshots its values into player, and a compare load then renders each value as the
 * snapshot in bold, a slash, then the compared player's value.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.lazylist.ImageLoader;
import com.quarodor.companionforwarthunder.app.model.Player;
import com.quarodor.companionforwarthunder.app.util.Utils;
import com.quarodor.companionforwarthunder.app.util.WTFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Every network task runs on AsyncTask and hands its results to the UI in onPostExecute, so all
 * view updates happen on the main thread.
 */
public class SearchPlayer extends WTFragment {

	private RootActivity root;
	private BlackMenu subMenu;
	/**
	 * Set in onPause from the submenu's current view and used once in onDestroyView, which clears
	 * it again.
	 */
	private Bitmap subMenuBitmapReplacement;
	private GlobalData gd;

	private TextView tvUserName, tvRegDate, tvRegDateValue, tvSquadronValue,
			tvSearch, tvCompare, tvUssr, tvUssrPlanes, tvUssrElite,
			tvUssrMedals, tvUsa, tvUsaPlanes, tvUsaElite, tvUsaMedals, tvGB,
			tvGBPlanes, tvGBElite, tvGBMedals, tvGermany, tvGermanyPlanes,
			tvGermanyElite, tvGermanyMedals, tvJapan, tvJapanPlanes,
			tvJapanElite, tvJapanMedals, tvVictories, tvVictoriesValue,
			tvCompletedMissions, tvCompletedMissionsValue, tvWinRatio,
			tvWinRatioValue, tvNumberOfFlyouts, tvNumberOfFlyoutsValue,
			tvDeaths, tvDeathsValue, tvFighterBT, tvBomberBT, tvAttackerBT,
			tvAirTargets, tvGroundsTarget, tvLions, tvXP, tvPlayTime,
			tvFighterBTValue, tvBomberBTValue, tvAttackerBTValue,
			tvAirTargetsValue, tvGroundsTargetValue, tvLionsValue, tvXPValue,
			tvPlayTimeValue;
	private TextView btnArcade, btnRealistic, btnSimulator;
	private RelativeLayout rlInternet;
	private ProgressBar pbSearch;
	private ScrollView svSearch;
	private WebView wvNews;
	private ImageView ivUser;
	public ImageLoader imageLoader;
	/**
	 * finalUrl is shared by all three tasks, and each reads it when its doInBackground starts.
	 * userNameStr, regDate, regDateValue, squadronValue and imageLink are overwritten by every
	 * successful parse, whether it is a stats load or a compare load.
	 */
	private String playerName, imageLink, userNameStr, regDate, regDateValue,
			siteUrl = "http://warthunder.com", URL, finalUrl,
			squadronValue;
	/**
	 * nationsList holds the five nation headings in page order, which the code shows as USA, USSR,
	 * GB, Germany and Japan. nationsValueList holds three values per nation in that same order, so
	 * GB's planes, elite and medals sit at 6, 7 and 8.
	 */
	private ArrayList<String> nationsList, nationsValueList;
	/**
	 * Chooses between the two display layouts. PlayerStatsTask clears it, PlayerCompareTask sets
	 * it, and it is reset on every onCreateView.
	 */
	private boolean isCompare = false;
	/**
	 * Non-empty stat-table cells in page order, read in rows of four from index 4: label at 4k,
	 * then arcade, realistic and simulator at 4k+1, 4k+2 and 4k+3 for k from 1 to 13. Victories is
	 * 4 to 7, and play time, the last row, is 52 to 55. Indices 0 to 3 are never read.
	 */
	private ArrayList<String> statisticsList = new ArrayList<String>();
	/**
	 * Non-null after the first launch, so the initial load runs once per fragment instance even if
	 * the view is created again.
	 */
	private PlayerStatsTask playerStatsTask;
	/**
	 * True only for the initial load, when the loaders show the loading overlay. SearchTask sets
	 * it false before any later load, so those loads run without the overlay.
	 */
	private boolean isFirst = false;
	/**
	 * Snapshot of the last player loaded by PlayerStatsTask. Compare mode reads it for the bold
	 * left-hand values, and a compare never changes it.
	 */
	private Player player;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shared_search_player,
				container, false);
		// getArguments returns null when no arguments were set, so this fragment must be created
		// with a Bundle that carries "playerName".
		playerName = getArguments().getString("playerName");
		// Profile URL for the app's current language. A URL-encoded player name is appended to it
		// to form finalUrl.
		URL = "http://warthunder.com/"
				+ GlobalData.getInstance().currentLanguage
				+ "/community/userinfo/?nick=";
		// Uri.encode percent-escapes the name, so "a b" becomes "a%20b" at the end of the query.
		finalUrl = URL + Uri.encode(playerName);
		Log.d("OPAAAAAAAAAAAAAAAAAAAAAAAAAA", finalUrl);
		gd = GlobalData.getInstance();
		Log.d("TAG", "news on createview");
		// The submenu is a child fragment in the submenu frame; onStart sets its title and onPause
		// snapshots its view.
		subMenu = new BlackMenu();
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.add(R.id.fragment_shared_searchscreen_submenuframe, subMenu);
		ft.commit();
		Log.d("TAG", "news on createview posle submenu");
		imageLoader = new ImageLoader(getActivity().getApplicationContext());
		ivUser = (ImageView) view.findViewById(R.id.ivUser);

		tvUserName = (TextView) view.findViewById(R.id.tv_search_username);
		tvRegDate = (TextView) view.findViewById(R.id.tv_search_reg_date);
		tvRegDateValue = (TextView) view
				.findViewById(R.id.tv_search_reg_date_value);

		tvSquadronValue = (TextView) view
				.findViewById(R.id.tv_search_squadron_value);

		tvSearch = (TextView) view.findViewById(R.id.tv_search_search);
		tvCompare = (TextView) view.findViewById(R.id.tv_search_compare);

		tvUssr = (TextView) view.findViewById(R.id.tv_search_ussr);
		tvUssrPlanes = (TextView) view.findViewById(R.id.tv_search_ussr_planes);
		tvUssrElite = (TextView) view
				.findViewById(R.id.tv_search_ussr_planes_elite);
		tvUssrMedals = (TextView) view.findViewById(R.id.tv_search_ussr_medals);

		tvUsa = (TextView) view.findViewById(R.id.tv_search_usa);
		tvUsaPlanes = (TextView) view.findViewById(R.id.tv_search_usa_planes);
		tvUsaElite = (TextView) view
				.findViewById(R.id.tv_search_usa_planes_elite);
		tvUsaMedals = (TextView) view.findViewById(R.id.tv_search_usa_medals);

		tvGB = (TextView) view.findViewById(R.id.tv_search_gb);
		tvGBPlanes = (TextView) view.findViewById(R.id.tv_search_gb_planes);
		tvGBElite = (TextView) view
				.findViewById(R.id.tv_search_gb_planes_elite);
		tvGBMedals = (TextView) view.findViewById(R.id.tv_search_gb_medals);

		tvGermany = (TextView) view.findViewById(R.id.tv_search_germany);
		tvGermanyPlanes = (TextView) view
				.findViewById(R.id.tv_search_germany_planes);
		tvGermanyElite = (TextView) view
				.findViewById(R.id.tv_search_germany_planes_elite);
		tvGermanyMedals = (TextView) view
				.findViewById(R.id.tv_search_germany_medals);

		tvJapan = (TextView) view.findViewById(R.id.tv_search_japan);
		tvJapanPlanes = (TextView) view
				.findViewById(R.id.tv_search_japan_planes);
		tvJapanElite = (TextView) view
				.findViewById(R.id.tv_search_japan_planes_elite);
		tvJapanMedals = (TextView) view
				.findViewById(R.id.tv_search_japan_medals);

		tvVictories = (TextView) view.findViewById(R.id.tv_search_victories);
		tvVictoriesValue = (TextView) view
				.findViewById(R.id.tv_search_victories_value);

		tvCompletedMissions = (TextView) view
				.findViewById(R.id.tv_search_completed_missions);
		tvCompletedMissionsValue = (TextView) view
				.findViewById(R.id.tv_search_completed_missions_value);

		tvWinRatio = (TextView) view.findViewById(R.id.tv_search_win_ratio);
		tvWinRatioValue = (TextView) view
				.findViewById(R.id.tv_search_win_ratio_value);

		tvNumberOfFlyouts = (TextView) view
				.findViewById(R.id.tv_search_no_of_flyouts);
		tvNumberOfFlyoutsValue = (TextView) view
				.findViewById(R.id.tv_search_no_of_flyouts_value);

		tvDeaths = (TextView) view.findViewById(R.id.tv_search_deaths);
		tvDeathsValue = (TextView) view.findViewById(R.id.tv_search_deaths_value);

		tvFighterBT = (TextView) view.findViewById(R.id.tv_search_fighter_b_t);
		tvBomberBT = (TextView) view.findViewById(R.id.tv_search_bomber_b_t);
		tvAttackerBT = (TextView) view.findViewById(R.id.tv_search_attacker_b_t);
		tvAirTargets = (TextView) view
				.findViewById(R.id.tv_search_air_targets_destroyed);
		tvGroundsTarget = (TextView) view
				.findViewById(R.id.tv_search_ground_targets_destroyed);
		tvLions = (TextView) view.findViewById(R.id.tv_search_lions_earned);
		tvXP = (TextView) view.findViewById(R.id.tv_search_xp_earned);
		tvPlayTime = (TextView) view.findViewById(R.id.tv_search_playtime);

		tvFighterBTValue = (TextView) view
				.findViewById(R.id.tv_search_fighter_b_t_value);
		tvBomberBTValue = (TextView) view
				.findViewById(R.id.tv_search_bomber_b_t_value);
		tvAttackerBTValue = (TextView) view
				.findViewById(R.id.tv_search_attacker_b_t_value);
		tvAirTargetsValue = (TextView) view
				.findViewById(R.id.tv_search_air_targets_destroyed_value);
		tvGroundsTargetValue = (TextView) view
				.findViewById(R.id.tv_search_ground_targets_destroyed_value);
		tvLionsValue = (TextView) view
				.findViewById(R.id.tv_search_lions_earned_value);
		tvXPValue = (TextView) view.findViewById(R.id.tv_search_xp_earned_value);
		tvPlayTimeValue = (TextView) view
				.findViewById(R.id.tv_search_playtime_value);

		btnArcade = (TextView) view.findViewById(R.id.btn_search_arcade);
		btnRealistic = (TextView) view.findViewById(R.id.btn_search_realistic);
		btnSimulator = (TextView) view.findViewById(R.id.btn_search_simulator);

		 rlInternet = (RelativeLayout) view
			.findViewById(R.id.rl_search_internet_check);
		 pbSearch = (ProgressBar) view
			.findViewById(R.id.pb_search);
		 svSearch = (ScrollView) view.findViewById(R.id.sv_news);
		 // The profile stays hidden until the first successful PlayerStatsTask makes it visible. A
		 // compare load never changes its visibility.
		 svSearch.setVisibility(View.GONE);

		// A retained instance whose view is recreated keeps its task, so this branch is skipped
		// and no second initial load starts.
		if (playerStatsTask == null) {
			isFirst = true;
			playerStatsTask = new PlayerStatsTask();
			playerStatsTask.execute();
		}

		isCompare = false;
		// On click listeners
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isConnected(getActivity())) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setTitle(getResources().getString(
							R.string.search_dialog_title));
					final EditText input = new EditText(getActivity());
					input.setHint(getResources().getString(
							R.string.search_dialog_hint));
					alert.setView(input);
					alert.setPositiveButton(
							getResources().getString(
									R.string.search_dialog_search),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Search replaces the whole screen and the saved snapshot with
									// the named player, and ends compare mode once it has loaded.
									playerName = input.getText().toString();
									finalUrl = URL + Uri.encode(playerName);
									// A new SearchTask is built for each confirmed search because
									// an AsyncTask can execute only once.
									SearchTask searchTask = new SearchTask();
									searchTask.setSearch(true);
									searchTask.execute();
									Log.d("URL", finalUrl);
								}
							});

					alert.setNegativeButton(
							getResources().getString(
									R.string.search_dialog_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});
					alert.show();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setTitle(getResources().getString(
							R.string.news_feed_no_internet));
					alert.setMessage(getResources().getString(
							R.string.news_feed_no_internet));
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					alert.show();
				}
			}
		});

		// Works the same way as the search listener, except that setSearch(false) sends the
		// existence check on to PlayerCompareTask.
		tvCompare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isConnected(getActivity())) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setTitle(getResources().getString(
							R.string.compare_dialog_title));
					final EditText input = new EditText(getActivity());
					input.setHint(getResources().getString(
							R.string.compare_dialog_hint));
					alert.setView(input);
					alert.setPositiveButton(
							getResources().getString(
									R.string.compare_dialog_search),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Compare fetches a second player but keeps the snapshot in
									// player, which becomes the bold side of every value once the
									// compare has loaded.
									playerName = input.getText().toString();
									finalUrl = URL + Uri.encode(playerName);
									SearchTask searchTask = new SearchTask();
									searchTask.setSearch(false);
									searchTask.execute();
									Log.d("URL", finalUrl);
								}
							});

					alert.setNegativeButton(
							getResources().getString(
									R.string.compare_dialog_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});

					alert.show();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setTitle(getResources().getString(
							R.string.news_feed_no_internet));
					alert.setMessage(getResources().getString(
							R.string.news_feed_no_internet));
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					alert.show();
				}
			}
		});

		// The three mode buttons re-render from statisticsList. Each display method reads indices
		// up to 55, so statisticsList must hold at least 56 entries, which a successful load
		// provides.
		btnArcade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayArcadeStats();
			}
		});

		btnRealistic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayRealisticStats();
			}
		});

		btnSimulator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displaySimulatorStats();
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView has created subMenu, so the child fragment exists when its title
		// is set.
		subMenu.setText(getResources().getString(R.string.title_search));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a RootActivity, or this cast throws ClassCastException.
		root = (RootActivity) getActivity();
		Log.d("TAG", "news on activity created");
	}

	@Override
	public void onPause() {
		try {
			// Any failure while capturing leaves the bitmap null, and onDestroyView then skips the
			// background swap.
			subMenuBitmapReplacement = loadBitmapFromView(subMenu.getView());
		} catch (Exception exc) {
			subMenuBitmapReplacement = null;
			exc.printStackTrace();
		}
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroyView() {
		// The captured submenu image becomes the frame's background, so the frame still shows the
		// submenu while its child fragment is torn down with the view.
		if (subMenuBitmapReplacement != null) {
			BitmapDrawable d = new BitmapDrawable(getResources(),
					subMenuBitmapReplacement);
			FrameLayout v = (FrameLayout) getView().findViewById(
					R.id.fragment_shared_searchscreen_submenuframe);
			// setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
			// deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				v.setBackgroundDrawable(d);
			else
				v.setBackground(d);
			subMenuBitmapReplacement = null;
		}
		super.onDestroyView();
	}

	/**
	 * Fills the stat rows from the arcade column, offset 1 in each row of four. In compare mode
	 * only the value views change; the labels keep the text from the last stats load.
	 */
	private void displayArcadeStats() {
		if (!isCompare) {
			// Labels come from 4k and values from 4k+1, so victories reads label 4 and value 5.
			tvVictories.setText(statisticsList.get(4));
			tvVictoriesValue.setText(statisticsList.get(5));

			tvCompletedMissions.setText(statisticsList.get(8));
			tvCompletedMissionsValue.setText(statisticsList.get(9));

			tvWinRatio.setText(statisticsList.get(12));
			tvWinRatioValue.setText(statisticsList.get(13));

			tvNumberOfFlyouts.setText(statisticsList.get(16));
			tvNumberOfFlyoutsValue.setText(statisticsList.get(17));

			tvDeaths.setText(statisticsList.get(20));
			tvDeathsValue.setText(statisticsList.get(21));

			tvFighterBT.setText(statisticsList.get(24));
			tvFighterBTValue.setText(statisticsList.get(25));

			tvBomberBT.setText(statisticsList.get(28));
			tvBomberBTValue.setText(statisticsList.get(29));

			tvAttackerBT.setText(statisticsList.get(32));
			tvAttackerBTValue.setText(statisticsList.get(33));

			tvAirTargets.setText(statisticsList.get(36));
			tvAirTargetsValue.setText(statisticsList.get(37));

			tvGroundsTarget.setText(statisticsList.get(40));
			tvGroundsTargetValue.setText(statisticsList.get(41));

			tvLions.setText(statisticsList.get(44));
			tvLionsValue.setText(statisticsList.get(45));

			tvXP.setText(statisticsList.get(48));
			tvXPValue.setText(statisticsList.get(49));

			tvPlayTime.setText(statisticsList.get(52));
			tvPlayTimeValue.setText(statisticsList.get(53));
		} else if (isCompare) {
			// Renders "<b>snapshot</b>/current". A saved arcade victories value of 120 against a
			// compared value of 95 shows a bold 120, then "/95".
			tvVictoriesValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeVictories() + "</b>" + "/"
					+ statisticsList.get(5)));

			tvCompletedMissionsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeCompletedMissions() + "</b>" + "/"
					+ statisticsList.get(9)));

			tvWinRatioValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeWinRatio() + "</b>" + "/"
					+ statisticsList.get(13)));

			tvNumberOfFlyoutsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeNoOfFlyouts() + "</b>" + "/"
					+ statisticsList.get(17)));

			tvDeathsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeDeaths() + "</b>" + "/"
					+ statisticsList.get(21)));

			tvFighterBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeFighterBT() + "</b>" + "/"
					+ statisticsList.get(25)));

			tvBomberBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeBomberBT() + "</b>" + "/"
					+ statisticsList.get(29)));

			tvAttackerBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeAttackerBT() + "</b>" + "/"
					+ statisticsList.get(33)));

			tvAirTargetsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeAirTargets() + "</b>" + "/"
					+ statisticsList.get(37)));

			tvGroundsTargetValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeGroundTargets() + "</b>" + "/"
					+ statisticsList.get(41)));

			tvLionsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeLions() + "</b>" + "/"
					+ statisticsList.get(45)));

			tvXPValue.setText(Html.fromHtml("<b>" + player.getArcadeXP()
					+ "</b>" + "/" + statisticsList.get(49)));

			tvPlayTimeValue.setText(Html.fromHtml("<b>"
					+ player.getArcadePlayTime() + "</b>" + "/"
					+ statisticsList.get(53)));
		}

	}

	/**
	 * Same layout as displayArcadeStats, but with the realistic column at offset 2: victories
	 * value 6, play time value 54.
	 */
	private void displayRealisticStats() {
		if (!isCompare) {
			tvVictories.setText(statisticsList.get(4));
			tvVictoriesValue.setText(statisticsList.get(6));

			tvCompletedMissions.setText(statisticsList.get(8));
			tvCompletedMissionsValue.setText(statisticsList.get(10));

			tvWinRatio.setText(statisticsList.get(12));
			tvWinRatioValue.setText(statisticsList.get(14));

			tvNumberOfFlyouts.setText(statisticsList.get(16));
			tvNumberOfFlyoutsValue.setText(statisticsList.get(18));

			tvDeaths.setText(statisticsList.get(20));
			tvDeathsValue.setText(statisticsList.get(22));

			tvFighterBT.setText(statisticsList.get(24));
			tvFighterBTValue.setText(statisticsList.get(26));

			tvBomberBT.setText(statisticsList.get(28));
			tvBomberBTValue.setText(statisticsList.get(30));

			tvAttackerBT.setText(statisticsList.get(32));
			tvAttackerBTValue.setText(statisticsList.get(34));

			tvAirTargets.setText(statisticsList.get(36));
			tvAirTargetsValue.setText(statisticsList.get(38));

			tvGroundsTarget.setText(statisticsList.get(40));
			tvGroundsTargetValue.setText(statisticsList.get(42));

			tvLions.setText(statisticsList.get(44));
			tvLionsValue.setText(statisticsList.get(46));

			tvXP.setText(statisticsList.get(48));
			tvXPValue.setText(statisticsList.get(50));

			tvPlayTime.setText(statisticsList.get(52));
			tvPlayTimeValue.setText(statisticsList.get(54));
		} else if (isCompare) {
			// Pairs the snapshot's realistic getters with the compared list's offset-2 cells.
			tvVictoriesValue.setText(Html.fromHtml("<b>"
					+ player.getrVictories() + "</b>" + "/"
					+ statisticsList.get(6)));

			tvCompletedMissionsValue.setText(Html.fromHtml("<b>"
					+ player.getrCompletedMissions() + "</b>" + "/"
					+ statisticsList.get(10)));

			tvWinRatioValue.setText(Html.fromHtml("<b>"
					+ player.getrWinRatio() + "</b>" + "/"
					+ statisticsList.get(14)));

			tvNumberOfFlyoutsValue.setText(Html.fromHtml("<b>"
					+ player.getrNoOfFlyouts() + "</b>" + "/"
					+ statisticsList.get(18)));

			tvDeathsValue.setText(Html.fromHtml("<b>" + player.getrDeaths()
					+ "</b>" + "/" + statisticsList.get(22)));

			tvFighterBTValue.setText(Html.fromHtml("<b>" + player.getrFighterBT()
					+ "</b>" + "/" + statisticsList.get(26)));

			tvBomberBTValue.setText(Html.fromHtml("<b>" + player.getrBomberBT()
					+ "</b>" + "/" + statisticsList.get(30)));

			tvAttackerBTValue.setText(Html.fromHtml("<b>"
					+ player.getrAttackerBT() + "</b>" + "/"
					+ statisticsList.get(34)));

			tvAirTargetsValue.setText(Html.fromHtml("<b>"
					+ player.getrAirTargets() + "</b>" + "/"
					+ statisticsList.get(38)));

			tvGroundsTargetValue.setText(Html.fromHtml("<b>"
					+ player.getrGroundTargets() + "</b>" + "/"
					+ statisticsList.get(42)));

			tvLionsValue.setText(Html.fromHtml("<b>" + player.getrLions()
					+ "</b>" + "/" + statisticsList.get(46)));

			tvXPValue.setText(Html.fromHtml("<b>" + player.getrXP() + "</b>"
					+ "/" + statisticsList.get(50)));

			tvPlayTimeValue.setText(Html.fromHtml("<b>" + player.getrPlayTime()
					+ "</b>" + "/" + statisticsList.get(54)));
		}

	}

	/**
	 * Same layout again with the simulator column at offset 3, which reaches index 55, the last
	 * cell any display method reads.
	 */
	private void displaySimulatorStats() {
		if (!isCompare) {
			tvVictories.setText(statisticsList.get(4));
			tvVictoriesValue.setText(statisticsList.get(7));

			tvCompletedMissions.setText(statisticsList.get(8));
			tvCompletedMissionsValue.setText(statisticsList.get(11));

			tvWinRatio.setText(statisticsList.get(12));
			tvWinRatioValue.setText(statisticsList.get(15));

			tvNumberOfFlyouts.setText(statisticsList.get(16));
			tvNumberOfFlyoutsValue.setText(statisticsList.get(19));

			tvDeaths.setText(statisticsList.get(20));
			tvDeathsValue.setText(statisticsList.get(23));

			tvFighterBT.setText(statisticsList.get(24));
			tvFighterBTValue.setText(statisticsList.get(27));

			tvBomberBT.setText(statisticsList.get(28));
			tvBomberBTValue.setText(statisticsList.get(31));

			tvAttackerBT.setText(statisticsList.get(32));
			tvAttackerBTValue.setText(statisticsList.get(35));

			tvAirTargets.setText(statisticsList.get(36));
			tvAirTargetsValue.setText(statisticsList.get(39));

			tvGroundsTarget.setText(statisticsList.get(40));
			tvGroundsTargetValue.setText(statisticsList.get(43));

			tvLions.setText(statisticsList.get(44));
			tvLionsValue.setText(statisticsList.get(47));

			tvXP.setText(statisticsList.get(48));
			tvXPValue.setText(statisticsList.get(51));

			tvPlayTime.setText(statisticsList.get(52));
			tvPlayTimeValue.setText(statisticsList.get(55));
		} else if (isCompare) {
			// Pairs the snapshot's simulator getters with the compared list's offset-3 cells.
			tvVictoriesValue.setText(Html.fromHtml("<b>"
					+ player.getsVictories() + "</b>" + "/"
					+ statisticsList.get(7)));

			tvCompletedMissionsValue.setText(Html.fromHtml("<b>"
					+ player.getsCompletedMissions() + "</b>" + "/"
					+ statisticsList.get(11)));

			tvWinRatioValue.setText(Html.fromHtml("<b>" + player.getsWinRatio()
					+ "</b>" + "/" + statisticsList.get(15)));

			tvNumberOfFlyoutsValue.setText(Html.fromHtml("<b>"
					+ player.getsNoOfFlyouts() + "</b>" + "/"
					+ statisticsList.get(19)));

			tvDeathsValue.setText(Html.fromHtml("<b>" + player.getsDeaths()
					+ "</b>" + "/" + statisticsList.get(23)));

			tvFighterBTValue.setText(Html.fromHtml("<b>" + player.getsFighterBT()
					+ "</b>" + "/" + statisticsList.get(27)));

			tvBomberBTValue.setText(Html.fromHtml("<b>" + player.getsBomberBT()
					+ "</b>" + "/" + statisticsList.get(31)));

			tvAttackerBTValue.setText(Html.fromHtml("<b>"
					+ player.getsAttackerBT() + "</b>" + "/"
					+ statisticsList.get(35)));

			tvAirTargetsValue.setText(Html.fromHtml("<b>"
					+ player.getsAirTargets() + "</b>" + "/"
					+ statisticsList.get(39)));

			tvGroundsTargetValue.setText(Html.fromHtml("<b>"
					+ player.getsGroundTargets() + "</b>" + "/"
					+ statisticsList.get(43)));

			tvLionsValue.setText(Html.fromHtml("<b>" + player.getsLions()
					+ "</b>" + "/" + statisticsList.get(47)));

			tvXPValue.setText(Html.fromHtml("<b>" + player.getsXP() + "</b>"
					+ "/" + statisticsList.get(51)));

			tvPlayTimeValue.setText(Html.fromHtml("<b>" + player.getsPlayTime()
					+ "</b>" + "/" + statisticsList.get(55)));
		}
	}

	/**
	 * Copies the freshly assigned lists and header strings into a new Player, which compare mode
	 * later reads. It must run after the lists are assigned in onPostExecute, or it would copy the
	 * previous player's lists.
	 */
	private void saveAllData() {
		player = new Player();

		player.setName(userNameStr);
		player.setRegistrationDate(regDateValue);
		player.setSquadron(squadronValue);

		// Values are copied in groups of three per nation, in the same order the nation headings
		// are shown: USA 0 to 2, USSR 3 to 5, GB 6 to 8, Germany 9 to 11, Japan 12 to 14.
		player.setUsaRang(nationsValueList.get(0));
		player.setUsaPik(nationsValueList.get(1));
		player.setUsaMedal(nationsValueList.get(2));

		player.setUssrRang(nationsValueList.get(3));
		player.setUssrPik(nationsValueList.get(4));
		player.setUssrMedal(nationsValueList.get(5));

		player.setGbRang(nationsValueList.get(6));
		player.setGbPik(nationsValueList.get(7));
		player.setGbMedal(nationsValueList.get(8));

		player.setGermanyRang(nationsValueList.get(9));
		player.setGermanyPik(nationsValueList.get(10));
		player.setGermanyMedal(nationsValueList.get(11));

		player.setJapanRang(nationsValueList.get(12));
		player.setJapanPik(nationsValueList.get(13));
		player.setJapanMedal(nationsValueList.get(14));

		// Arcade values use the 4k+1 cells, the same indices displayArcadeStats reads, so the
		// snapshot lines up with the compared list cell for cell.
		player.setArcadeVictories(statisticsList.get(5));
		player.setArcadeCompletedMissions(statisticsList.get(9));
		player.setArcadeWinRatio(statisticsList.get(13));
		player.setArcadeNoOfFlyouts(statisticsList.get(17));
		player.setArcadeDeaths(statisticsList.get(21));
		player.setArcadeFighterBT(statisticsList.get(25));
		player.setArcadeBomberBT(statisticsList.get(29));
		player.setArcadeAttackerBT(statisticsList.get(33));
		player.setArcadeAirTargets(statisticsList.get(37));
		player.setArcadeGroundTargets(statisticsList.get(41));
		player.setArcadeLions(statisticsList.get(45));
		player.setArcadeXP(statisticsList.get(49));
		player.setArcadePlayTime(statisticsList.get(53));

		// Realistic values use the 4k+2 cells.
		player.setrVictories(statisticsList.get(6));
		player.setrCompletedMissions(statisticsList.get(10));
		player.setrWinRatio(statisticsList.get(14));
		player.setrNoOfFlyouts(statisticsList.get(18));
		player.setrDeaths(statisticsList.get(22));
		player.setrFighterBT(statisticsList.get(26));
		player.setrBomberBT(statisticsList.get(30));
		player.setrAttackerBT(statisticsList.get(34));
		player.setrAirTargets(statisticsList.get(38));
		player.setrGroundTargets(statisticsList.get(42));
		player.setrLions(statisticsList.get(46));
		player.setrXP(statisticsList.get(50));
		player.setrPlayTime(statisticsList.get(54));

		// Simulator values use the 4k+3 cells.
		player.setsVictories(statisticsList.get(7));
		player.setsCompletedMissions(statisticsList.get(11));
		player.setsWinRatio(statisticsList.get(15));
		player.setsNoOfFlyouts(statisticsList.get(19));
		player.setsDeaths(statisticsList.get(23));
		player.setsFighterBT(statisticsList.get(27));
		player.setsBomberBT(statisticsList.get(31));
		player.setsAttackerBT(statisticsList.get(35));
		player.setsAirTargets(statisticsList.get(39));
		player.setsGroundTargets(statisticsList.get(43));
		player.setsLions(statisticsList.get(47));
		player.setsXP(statisticsList.get(51));
		player.setsPlayTime(statisticsList.get(55));
	}

	/**
	 * Check if player exists on the site; the "not found" page contains the
	 * matched image.
	 */
	private class SearchTask extends AsyncTask<Void, Void, Void> {

		/**
		 * img is assigned only after a successful fetch, so it stays null when the request throws.
		 */
		Elements e,img;

		/**
		 * True sends an existing player on to PlayerStatsTask; false sends one to
		 * PlayerCompareTask.
		 */
		private boolean isSearch = false;

		public boolean isSearch() {
			return isSearch;
		}

		public void setSearch(boolean isSearch) {
			this.isSearch = isSearch;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The page is fetched here only for the existence check; the follow-up task
				// fetches the same finalUrl again.
				Document doc = Jsoup.connect(finalUrl).get();
				e = doc.select("div[id=__container]");
				// The attribute selector matches the style value exactly, so the image is found
				// only when its inline style is this exact string.
				img =doc.select("img[style=max-width: 450px; margin: 0 auto;display: block;]");
				Log.d("TAGgggggggggggggggggggggggggggggggggggg", img.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// img stays null when the page could not be fetched. An empty match means the
			// not-found image is absent, which is taken to mean the player exists.
			if(img == null){
				Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.news_feed_no_internet), Toast.LENGTH_LONG).show();
			}else if(img.isEmpty()){
				// Cleared before the follow-up task starts, so that task's onPreExecute hides the
				// overlay instead of showing it.
				isFirst = false;
			if (isSearch()) {
				new PlayerStatsTask().execute();
				Log.d("TAGgggggggggggggggggggggggggggggggggggg", "SEARCH");
			} else {
				Log.d("TAGgggggggggggggggggggggggggggggggggggg", "COMPARE");
				new PlayerCompareTask().execute();
			}
			}else{
				// player does not exist
				Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.search_no_player), Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}


	/**
	 * Getting the compared player's stats from www.warthunder.com
	 */

	private class PlayerCompareTask extends
			AsyncTask<Void, Void, Void> {

		// Filled in the background and handed to the fragment's lists in onPostExecute, so the
		// mode buttons never read a list that is still being filled.
		ArrayList<String> nations, nationValues, statistics;
		/**
		 * Set only when the fetch throws IOException, and read in onPostExecute to skip all view
		 * updates.
		 */
		boolean failed;

		@Override
		protected void onPreExecute() {
			
			Log.d("TAG", "onPreExecute");
			// The overlay is shown only during the initial load; every later load hides it at the
			// start.
			if (isFirst) {
				rlInternet.setVisibility(View.VISIBLE);
				pbSearch.setVisibility(View.VISIBLE);
			} else {
				rlInternet.setVisibility(View.GONE);
				pbSearch.setVisibility(View.GONE);
			}
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.d("TAG", "doInBackground");
			try {
				// The lists are recreated before the fetch. If the fetch throws IOException,
				// onPostExecute keeps the lists shown so far.
				nationValues = new ArrayList<String>();
				nations = new ArrayList<String>();
				statistics = new ArrayList<String>();

				// Jsoup.connect(...).get() performs an HTTP GET and parses the response. Network
				// and HTTP errors arrive as IOException.
				Document doc = Jsoup.connect(finalUrl).get();
				Elements e = doc.select("div[id=__container]");
				Elements nick = e.select("h2[class=username]");
				// squadron
				Elements news = e.select("div[class=news-item]");

				Elements sq = news.select("h2");
				// The first h2 among the news items is dropped. Elements.text joins the rest with
				// single spaces, so two remaining headings "A" and "B" give "A B".
				sq.remove(0);
				squadronValue = sq.text();

				Elements registrationDate = e.select("div[class=fleft small blue]");
				Elements img = e.select("img[class=user-img]");
				Elements nation = e.select("span[class=up_c");
				Elements number = e.select("td[class=textc]");
				Elements statTable = e.select("table[class=user-stat]");
				Elements statCells = statTable.select("td");

				// The registration text must contain a colon. For "X: Y", regDate becomes "X" and
				// regDateValue " Y", keeping the leading space, and any text after a second colon
				// is dropped.
				regDate = registrationDate.text();
				String[] splitRegDate = regDate.split(":");
				regDateValue = splitRegDate[1];
				regDate = splitRegDate[0];
				// Elements.attr returns the src of the first matching image. It is a path on the
				// site, which PlayerStatsTask prefixes with siteUrl.
				imageLink = img.attr("src");
				userNameStr = nick.text();
				Log.d("TAGOVI: ", nick.toString());
				Log.d("TAGOVI: ", registrationDate.toString());
				for (Element el : nation) {
					Log.d("NATIONS: ", el.text());
					nations.add(el.text());
				}

				for (Element el : number) {
					Log.d("NATIONS VALUE: ", el.text());
					nationValues.add(el.text());
				}

				// Empty cells are skipped, so the fixed indices hold only while the page's
				// non-empty cells keep their positions. One extra non-empty cell before victories
				// would move the victories value from 5 to 6.
				for (Element el : statCells) {
					if (!el.text().isEmpty()) {
						statistics.add(el.text());
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This hides the overlay after the initial load. For later loads it is already hidden.
			if (isFirst) {
				rlInternet.setVisibility(View.GONE);
				pbSearch.setVisibility(View.GONE);
			}
			// On failure the lists, the header strings shown on screen and isCompare keep their
			// previous values, and only a toast appears.
			if (failed) {
				Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.news_feed_no_internet), Toast.LENGTH_LONG).show();
				return;
			}
			// The compared player's lists replace the shown ones, so the mode buttons, now in
			// compare mode, read the right-hand side from them.
			nationsList = nations;
			nationsValueList = nationValues;
			statisticsList = statistics;
			isCompare = true;
			
			// Only value views change here. Nation headings, stat labels, the photo and the
			// registration label keep the text from the last stats load.
			tvUserName.setText(Html.fromHtml("<b>"
					+ player.getName() + "</b>" + "/" + userNameStr));

			tvRegDateValue.setText(Html.fromHtml("<b>"
					+ player.getRegistrationDate() + "</b>" + "/" + regDateValue));

			tvSquadronValue.setText(Html.fromHtml("<b>"
					+ player.getSquadron() + "</b>" + "/" + squadronValue));
			// Each nation value shows the snapshot in bold, then the compared list's value at the
			// same index. USA planes, for example, pairs getUsaRang with index 0.
			tvUsaPlanes.setText(Html.fromHtml("<b>"
					+ player.getUsaRang() + "</b>" + "/" + nationsValueList.get(0)));

			tvUsaElite.setText(Html.fromHtml("<b>"
					+ player.getUsaPik() + "</b>" + "/" + nationsValueList.get(1)));

			tvUsaMedals.setText(Html.fromHtml("<b>"
					+ player.getUsaMedal() + "</b>" + "/" + nationsValueList.get(2)));

			tvUssrPlanes.setText(Html.fromHtml("<b>"
					+ player.getUssrRang() + "</b>" + "/" + nationsValueList.get(3)));

			tvUssrElite.setText(Html.fromHtml("<b>"
					+ player.getUssrPik() + "</b>" + "/" + nationsValueList.get(4)));

			tvUssrMedals.setText(Html.fromHtml("<b>"
					+ player.getUssrMedal() + "</b>" + "/" + nationsValueList.get(5)));

			tvGBPlanes.setText(Html.fromHtml("<b>"
					+ player.getGbRang() + "</b>" + "/" + nationsValueList.get(6)));

			tvGBElite.setText(Html.fromHtml("<b>" + player.getGbPik()
					+ "</b>" + "/" + nationsValueList.get(7)));

			tvGBMedals.setText(Html.fromHtml("<b>"
					+ player.getGbMedal() + "</b>" + "/" + nationsValueList.get(8)));

			tvGermanyPlanes.setText(Html.fromHtml("<b>"
					+ player.getGermanyRang() + "</b>" + "/" + nationsValueList.get(9)));

			tvGermanyElite.setText(Html.fromHtml("<b>"
					+ player.getGermanyPik() + "</b>" + "/" + nationsValueList.get(10)));

			tvGermanyMedals.setText(Html.fromHtml("<b>"
					+ player.getGermanyMedal() + "</b>" + "/" + nationsValueList.get(11)));

			tvJapanPlanes.setText(Html.fromHtml("<b>"
					+ player.getJapanRang() + "</b>" + "/" + nationsValueList.get(12)));

			tvJapanElite.setText(Html.fromHtml("<b>"
					+ player.getJapanPik() + "</b>" + "/" + nationsValueList.get(13)));

			tvJapanMedals.setText(Html.fromHtml("<b>"
					+ player.getJapanMedal() + "</b>" + "/" + nationsValueList.get(14)));

			// A compare load always opens on the arcade column, whatever mode button was last
			// pressed.
			tvVictoriesValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeVictories() + "</b>" + "/" + statisticsList.get(5)));

			tvCompletedMissionsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeCompletedMissions() + "</b>" + "/" + statisticsList.get(9)));

			tvWinRatioValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeWinRatio() + "</b>" + "/" + statisticsList.get(13)));

			tvNumberOfFlyoutsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeNoOfFlyouts() + "</b>" + "/" + statisticsList.get(17)));

			tvDeathsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeDeaths() + "</b>" + "/" + statisticsList.get(21)));

			tvFighterBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeFighterBT() + "</b>" + "/" + statisticsList.get(25)));

			tvBomberBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeBomberBT() + "</b>" + "/" + statisticsList.get(29)));

			tvAttackerBTValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeAttackerBT() + "</b>" + "/" + statisticsList.get(33)));

			tvAirTargetsValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeAirTargets() + "</b>" + "/" + statisticsList.get(37)));

			tvGroundsTargetValue.setText(Html.fromHtml("<b>"
					+ player.getArcadeGroundTargets() + "</b>" + "/" + statisticsList.get(41)));

			tvLionsValue.setText(Html.fromHtml("<b>" + player.getArcadeLions()
					+ "</b>" + "/" + statisticsList.get(45)));

			tvXPValue.setText(Html.fromHtml("<b>" + player.getArcadeXP()
					+ "</b>" + "/" + statisticsList.get(49)));

			tvPlayTimeValue.setText(Html.fromHtml("<b>"
					+ player.getArcadePlayTime() + "</b>" + "/" + statisticsList.get(53)));
			super.onPostExecute(result);
		}
	}

	/**
	 * Getting user stats from www.warthunder.com
	 */

	private class PlayerStatsTask extends AsyncTask<Void, Void, Void> {

		// As in PlayerCompareTask.
		ArrayList<String> nations, nationValues, statistics;
		boolean failed;

		@Override
		protected void onPreExecute() {
			// Same overlay rule as PlayerCompareTask.onPreExecute.
			if (isFirst) {
				rlInternet.setVisibility(View.VISIBLE);
				pbSearch.setVisibility(View.VISIBLE);
			} else {
				rlInternet.setVisibility(View.GONE);
				pbSearch.setVisibility(View.GONE);
			}
			Log.d("TAG", "onPreExecute");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.d("TAG", "doInBackground");
			try {
				// The parse below is the same as in PlayerCompareTask and fills the same fragment
				// fields and lists.
				nationValues = new ArrayList<String>();
				nations = new ArrayList<String>();
				statistics = new ArrayList<String>();

				Document doc = Jsoup.connect(finalUrl).get();
				Elements e = doc.select("div[id=__container]");
				Elements nick = e.select("h2[class=username]");
				// squadron
				Elements news = e.select("div[class=news-item]");

				Elements sq = news.select("h2");
				// As in the compare task, the first h2 among the news items is dropped and the
				// rest are joined into squadronValue.
				sq.remove(0);
				squadronValue = sq.text();

				Elements registrationDate = e.select("div[class=fleft small blue]");
				Elements img = e.select("img[class=user-img]");
				Elements nation = e.select("span[class=up_c");
				Elements number = e.select("td[class=textc]");
				Elements statTable = e.select("table[class=user-stat]");
				Elements statCells = statTable.select("td");

				regDate = registrationDate.text();
				String[] splitRegDate = regDate.split(":");
				// Same colon split as in the compare task.
				regDateValue = splitRegDate[1];
				regDate = splitRegDate[0];
				imageLink = img.attr("src");
				userNameStr = nick.text();
				Log.d("TAGOVI: ", nick.toString());
				Log.d("TAGOVI: ", registrationDate.toString());
				for (Element el : nation) {
					Log.d("NATIONS: ", el.text());
					nations.add(el.text());
				}

				for (Element el : number) {
					Log.d("NATIONS VALUE: ", el.text());
					nationValues.add(el.text());
				}

				for (Element el : statCells) {
					if (!el.text().isEmpty()) {
						statistics.add(el.text());
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isFirst) {
				rlInternet.setVisibility(View.GONE);
				pbSearch.setVisibility(View.GONE);
			}
			// A failed initial load leaves the profile hidden, because svSearch is made visible
			// only below this return.
			if (failed) {
				Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.news_feed_no_internet), Toast.LENGTH_LONG).show();
				return;
			}
			// Lists are assigned before any view reads them and before saveAllData, which copies
			// from these fields.
			nationsList = nations;
			nationsValueList = nationValues;
			statisticsList = statistics;
			// Leaving compare mode here means a search after a compare shows plain values again.
			isCompare = false;
			svSearch.setVisibility(View.VISIBLE);
			// imageLink is a site path, so the image is loaded from the site root plus that path.
			imageLoader.DisplayImage(siteUrl + imageLink, ivUser);
			tvUserName.setText(userNameStr);
			tvRegDate.setText(regDate);
			tvRegDateValue.setText(regDateValue);

			tvSquadronValue.setText(squadronValue);

			// Heading indices 0 to 4 follow the same nation order as the value groups of three
			// below.
			tvUsa.setText(nationsList.get(0));
			tvUssr.setText(nationsList.get(1));
			tvGB.setText(nationsList.get(2));
			tvGermany.setText(nationsList.get(3));
			tvJapan.setText(nationsList.get(4));

			tvUsaPlanes.setText(nationsValueList.get(0));
			tvUsaElite.setText(nationsValueList.get(1));
			tvUsaMedals.setText(nationsValueList.get(2));
			tvUssrPlanes.setText(nationsValueList.get(3));
			tvUssrElite.setText(nationsValueList.get(4));
			tvUssrMedals.setText(nationsValueList.get(5));
			tvGBPlanes.setText(nationsValueList.get(6));
			tvGBElite.setText(nationsValueList.get(7));
			tvGBMedals.setText(nationsValueList.get(8));
			tvGermanyPlanes.setText(nationsValueList.get(9));
			tvGermanyElite.setText(nationsValueList.get(10));
			tvGermanyMedals.setText(nationsValueList.get(11));
			tvJapanPlanes.setText(nationsValueList.get(12));
			tvJapanElite.setText(nationsValueList.get(13));
			tvJapanMedals.setText(nationsValueList.get(14));

			// Taken after the lists are assigned, so later compares set their values against this
			// player.
			saveAllData();

			// The stats view opens on the arcade column. In non-compare mode this also sets every
			// stat label.
			displayArcadeStats();
			super.onPostExecute(result);
		}
	}
}
