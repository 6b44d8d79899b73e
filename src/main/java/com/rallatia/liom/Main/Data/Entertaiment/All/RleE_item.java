/*
 * A list row for entertainment items (music or podcast, video, article, game) that binds one
 * Hobbies_V2 model to its views and opens the matching screen when tapped. Each on* method calls
 * setData to fill the bookmark badge, image and description, sets the separator line, and attaches
 * a click listener to relMain. Clicks recheck local download state with isFilePresent and network
 * state, then either show a connection error box or pass a fragment to
 * MainActivity.getGlobal().FinishFragStartFrag. OnClick runs the same dispatch from a type string
 * without a listener. setSearch must run before any bind, because setData reads searchColor.
 */
package com.rallatia.liom.Main.Data.Entertaiment.All;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragMusic;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;

import java.io.File;
import java.util.List;

public class RleE_item extends RelativeLayout
{
/**
 * When non-null, this list replaces the caller's list both as the opened screen's list and as the
 * source of the item at position, so both lists must line up by index.
 */
List<Hobbies_V2> modelSearchParent;
Setting setting = new Setting();
/**
 * The text to highlight in the description. An empty string turns highlighting off; it must not be
 * null when setData runs.
 */
String searchColor;
/**
 * Makes setData show the title instead of the text for non-article rows.
 */
boolean fromSearch;
public RleE_item(Context context, boolean fromSearch)
{
	super(context);
	this.fromSearch = fromSearch;
	LayoutInflater ll = (LayoutInflater) context
    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflates with attachToRoot true, so this view is itself the parent of the row's child views.
	ll.inflate(R.layout.rel_item_child_self, this  , true);
	findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"), 0, 0, getContext().getResources().getDimension(R.dimen._15sdp), 0, getContext().getResources().getDimension(R.dimen._5sdp), 0));
	setting.changeSvgColor(getContext() , (ImageView) findViewById(R.id.relBookmark) , R.color.colorWhite);
	// Hidden by default; only onVideo shows the like and comment bar, and onArticle hides it
	// again.
	findViewById(R.id.linLikeComment).setVisibility(GONE);
}
public void setSearch(String searchColor , List<Hobbies_V2> modelSearchParent)
{
	this.searchColor = searchColor;
	this.modelSearchParent = modelSearchParent;
}
public void onMusic(Hobbies_V2 data , int position , List<Hobbies_V2> models, String type)
{
	setData(data, R.drawable.music_icon, false);
	findViewById(R.id.relMain).setOnClickListener(v -> 
	{
		// Recomputed at click time, so a file downloaded after binding is found; for id 42 it
		// checks liomMusic42.mp3.
		data.setDownloaded(isFilePresent(data, "liomMusic", ".mp3") ? 1:0);
		// The error appears only when offline and the file is absent; a downloaded track opens
		// even without network.
		if(!Setting.isNetworkConnect() && data.getDownloaded() != 1) 
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", getContext().getResources().getString(R.string.connectionError)));
		else
		{
		mFragment fragment;
		// Tab 0 opens a podcast screen and any other tab a music screen; back goes to "PassTime"
		// for search rows, else "Entertaiment".
		if(data.getTab() == 0)
		fragment = new FragPodcast().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position), data.getLink(), false).setBack(type.equals("search") ? "PassTime" : "Entertaiment");
		else
		fragment = new FragMusic().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position), data.getLink(), false).setBack(type.equals("search") ? "PassTime" : "Entertaiment");
		MainActivity.getGlobal().FinishFragStartFrag(fragment);
		}
	});
	// Hides the separator under the last row, e.g. position 4 of 5 models; INVISIBLE keeps its
	// space.
	findViewById(R.id.imgLine).setVisibility(position == models.size() - 1 ? INVISIBLE:VISIBLE);
}
public void onVideo(Hobbies_V2 data , List<Hobbies_V2> models , int position, String type)
{
	findViewById(R.id.imgLine).setVisibility(position == models.size() - 1 ? INVISIBLE:VISIBLE);
	findViewById(R.id.linLikeComment).setVisibility(VISIBLE);
	setData(data, R.drawable.ic_video_entertain ,false);
	((TextView)findViewById(R.id.txtDescBottom)).setText(data.getTitle());
	findViewById(R.id.relMain).setOnClickListener(v -> 
	{
		data.setDownloaded(isFilePresent(data, "liomVideo", ".mp4") ? 1:0);
		// Plays when the link is http and the device is online, or when a local file exists; a
		// non-http link with no local file shows the error even online.
		if((data.getLink().startsWith("http") && Setting.isNetworkConnect()) || data.getDownloaded() == 1)
		MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position))
		.setBack(type.equals("search") ? "PassTime" : "Entertaiment").savePage(data.getTab()).setTapsell(true));
		else
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", getContext().getResources().getString(R.string.connectionError)));
	});
}
public void onArticle(Hobbies_V2 data , List<Hobbies_V2> models , int position, String type)
{
	findViewById(R.id.imgLine).setVisibility(position == models.size() - 1 ? INVISIBLE:VISIBLE);
	findViewById(R.id.linLikeComment).setVisibility(GONE);
	setData(data, R.drawable.ic_book_entertain , true);
	((TextView)findViewById(R.id.txtDescBottom)).setMaxLines(10);
	findViewById(R.id.relMain).setOnClickListener(v -> 
	{
		// Web links go to an outside viewer through openLink; any other action string goes to
		// DeepLinks for in-app navigation.
		if(data.getAction().startsWith("http"))
		openLink(data.getAction());
		else
		new DeepLinks(data.getAction()).onStart();
	});
}
private void openLink(String action)
{
	Uri uri = Uri.parse(action);
	// ACTION_VIEW lets the system pick an app that can show the URI.
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	getContext().startActivity(intent);
}
public void onGame(Hobbies_V2 data , List<Hobbies_V2> models , int position, String type)
{
	findViewById(R.id.imgLine).setVisibility(position == models.size() - 1 ? INVISIBLE:VISIBLE);
	setData(data, 0, false);
	findViewById(R.id.relMain).setOnClickListener(v -> 
	{
		// Only http games need the network; other links start offline.
		if(data.getLink().startsWith("http") && !Setting.isNetworkConnect())
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
		else
		new GameAssets(getContext()).startGame(data.getLink(), modelSearchParent == null ? models : modelSearchParent, type.equals("search") ? "PassTime" : "Entertaiment", position);
	});
}
/**
 * Same checks as the row listeners, but back always goes to "Entertaiment" and the video screen
 * gets no savePage call.
 */
public void OnClick(String type , Hobbies_V2 data , List<Hobbies_V2> models , int position)
{
	switch(type)
	{
		case "music":
		data.setDownloaded(isFilePresent(data, "liomMusic", ".mp3") ? 1:0);
		if(!Setting.isNetworkConnect() && data.getDownloaded() != 1) 
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
		else
		{
		mFragment fragment;
		if(data.getTab() == 0)
		fragment = new FragPodcast().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position), data.getLink(), false).setBack("Entertaiment");
		else
		fragment = new FragMusic().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position), data.getLink(), false).setBack("Entertaiment");
		MainActivity.getGlobal().FinishFragStartFrag(fragment);
		}
		break;

		case "video":
		// Download state is refreshed here too, as in the row listeners.
		data.setDownloaded(isFilePresent(data, "liomVideo", ".mp4") ? 1:0);
		if(!Setting.isNetworkConnect() && data.getDownloaded() != 1)
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
		else
		if(data.getLink().startsWith("http"))
		MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(modelSearchParent == null ? models : modelSearchParent, modelSearchParent == null ? models.get(position) : modelSearchParent.get(position))
		.setBack("Entertaiment").setTapsell(true));
		break;

		case "game":
		if(data.getLink().startsWith("http") && !Setting.isNetworkConnect())
		MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
		else
		new GameAssets(getContext()).startGame(data.getLink(), modelSearchParent == null ? models : modelSearchParent, "Entertaiment", position);
		break;
	}
}

/**
 * With isText2hObjst true the title is always shown; with false the title shows for search rows
 * and the text otherwise.
 */
private void setData(Hobbies_V2 data , int resIdLogo , boolean isText2hObjst)
{
		if(data.getBookmark() == 1)
		findViewById(R.id.relBookmark).setVisibility(VISIBLE);
		else
		findViewById(R.id.relBookmark).setVisibility(GONE);
		findViewById(R.id.txtDescBottom).setVisibility(VISIBLE);
		// A non-empty image URL is loaded remotely with a placeholder; otherwise getImageId
		// resolves the local image from getImg.
		if(data.getImage() != null && !data.getImage().equals(""))
		setting.LoadImageWhitoutSize(getContext(), (ImageView)findViewById(R.id.card), data.getImage(), R.drawable.place_holder_n);
		else
		((ImageView)findViewById(R.id.card)).setImageResource(setting.getImageId(data.getImg(), getContext()));
		if(!isText2hObjst)
		if(fromSearch)
		((TextView)findViewById(R.id.txtDescBottom)).setText(data.getTitle());
		else
		((TextView)findViewById(R.id.txtDescBottom)).setText(data.getText());
		else
		((TextView)findViewById(R.id.txtDescBottom)).setText(data.getTitle());
		// highlight the searched term in green
		if(!searchColor.equals("")) {
		String mystring= "<font color='#00FF00'>" + searchColor +  "</font>";
		// Uses the same source field as the plain text above. String.replace wraps every
		// case-sensitive match, so for "rock and rock" and "rock" both words turn green once
		// Html.fromHtml renders the font tag.
		String mString = (!isText2hObjst && !fromSearch ? data.getText() : data.getTitle()).replace(searchColor, mystring);
			((TextView) findViewById(R.id.txtDescBottom))
			.setText(Html.fromHtml(mString), TextView.BufferType.SPANNABLE);
	}
}
// looks for the downloaded file in the "Download" and "Downloads" public folders
public boolean isFilePresent(Hobbies_V2 data, String type, String format) {
        boolean isExist = false;
        File file = null;
        // The name joins type, id and format, e.g. liomVideo7.mp4 in the public Downloads
        // directory.
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/"+type+data.getId()+format);
        if(file.exists()) {
		isExist = file.exists();
		}
		else
		{
        	// Falls back to a folder literally named "Downloads" under external storage.
        	file = new File(Environment.getExternalStoragePublicDirectory("Downloads").toString() + "/"+type+data.getId()+format);
			if(file.exists())
        	isExist = file.exists();
		}
        // False when neither folder holds the file.
        return isExist;
    }
}
