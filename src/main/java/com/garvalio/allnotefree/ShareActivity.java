/*
 * Relays share, view and edit intents to MainActivity under app-specific action names.
 * handleIntent maps the four platform actions, then transIntent either broadcasts to a running
 * MainActivity or starts it, and finishes this activity.
 */
package com.garvalio.allnotefree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvalio.util.BaseUtil;

public class ShareActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();

	    if (intent != null)
	    {
	    	String action = intent.getAction();
		    // An action that BaseUtil.isEmpty rejects is never handled, so finish is not called.
		    if (!BaseUtil.isEmpty(action))
		    {
		    	handleIntent(action, intent);
		    }
	    }
	}
	protected void handleIntent(String action, Intent intent)
	{
		String sTrans = null;
		if (Intent.ACTION_SEND.equals(action))
		{
			sTrans = "com.garvalio.allnotefree.SEND";
		}
		else if(Intent.ACTION_SEND_MULTIPLE.equals(action))
		{
			sTrans = "com.garvalio.allnotefree.SEND_MULTIPLE";
		}
		else if (Intent.ACTION_VIEW.equals(action))
		{
			sTrans = "com.garvalio.allnotefree.VIEW";
		}
		else if (Intent.ACTION_EDIT.equals(action))
		{
			sTrans = "com.garvalio.allnotefree.EDIT";
		}
		
		// Any other action leaves sTrans null, so nothing is forwarded and the activity stays
		// open.
		if (sTrans != null)
		{
			transIntent(sTrans, intent);
		}
	}
	
	// Forwards to a running MainActivity by broadcast, otherwise starts it
	protected void transIntent(String Action, Intent oParentIntent)
	{
		boolean isActive = BaseUtil.isActivityRunning(this, MainActivity.class);
		
		if (isActive)
		{
			Intent oIntent = new Intent(Action);
			
			Uri uri = oParentIntent.getData();
		    String type = oParentIntent.getType();
		    
		    // The new intent copies only extras, so the data URI and MIME type travel as "Data"
		    // and "Type" extras.
		    oIntent.replaceExtras(oParentIntent);
		    if (uri != null) oIntent.putExtra("Data", uri);
		    if (type !=null) oIntent.putExtra("Type", type);
		    
		    sendBroadcast(oIntent);
		}
		else
		{
			// The copy keeps data, type and extras; setFlags then replaces any copied flags.
			Intent oIntent = new Intent(oParentIntent);
			oIntent.setAction(Action);
			oIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);			
			oIntent.setClassName(this, MainActivity.class.getName());
			startActivity(oIntent);
		}
		finish();
	}

}
