/*
 * Collects recipients, a subject and a styled body, then hands them to an email app through an
 * ACTION_SEND_MULTIPLE chooser started from the stored Activity. Both send methods call
 * startActivityForResult on that Activity with request code 100, so the context must be set first,
 * and the result returns to that Activity's onActivityResult with that code. sendMailAttachFiles
 * also resolves file names against the application's save directory and targets a Gmail activity
 * when it finds one.
 */
package com.cyreTra.Object;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;

import com.cyreTra.Util.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendMail {
	
	
	private String subject;
	private String[] ToEmail;
	private String[] ToCc;
	private String[] ToBcc;
    private Activity context;
    private Spanned content;
	
	public Context getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Spanned getContent() {
		return content;
	}

	public void setContent(Spanned content) {
		this.content = content;
	}

	public String[] getListSend() {
		return ToEmail;
	}

	public void setListSend(String[] listSend) {
		this.ToEmail = listSend;
	}

    /**
     * Treats ";" and "," alike as separators, so "a@x;b@y" becomes {"a@x", "b@y"}; spaces around
     * addresses are kept. split drops trailing empty pieces, so a string made only of separators,
     * such as ";;", splits to nothing, and the fallback stores the whole converted string ",,".
     * Passing null throws on replace.
     */
    public void setListSend(String emails) {
		emails = emails.replace(";", ",");
		ToEmail = emails.split(",");
		
		if(ToEmail.length == 0)
		{
			ToEmail = new String[1];
			ToEmail[0] = emails;
		}
	}
    
    public SendMail(Activity context){
    	this.context = context;
    }
    
    
	public SendMail(Activity context, String subject, Spanned spanned,
			String[] listSend) {
		this.context = context;
		this.subject = subject;
		this.content = spanned;
		this.ToEmail = listSend;
	}

	public SendMail(Activity contextin, String[] Email, String[] Cc, String[] Bcc, String Subject, Spanned ContentMail)
	{
		context = contextin;
		ToEmail = Email;
		ToCc = Cc;
		ToBcc = Bcc;
		subject = Subject;
		content = ContentMail;
	}
	    
    /**
     * Wraps the single file name in a list so it takes the same attachment path as several files.
     */
    public void sendMailAttachFileWithGmail(String fileName)
    {
    	ArrayList<String> temp = new ArrayList<String>();
    	temp.add(fileName);
    	sendMailAttachFiles(temp);
    }
    
    /**
     * Sends the To, CC and BCC lists with the subject and body, without attachments, through a
     * chooser with no preferred app.
     */
    public void sendMailWithGMail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("plain/text");
        
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, ToEmail);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, ToCc);
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, ToBcc);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        
        context.startActivityForResult(Intent.createChooser(emailIntent, ""), 100);
        
	}   

    public void sendMailAttachFiles(ArrayList<String> fileName)
    {
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("plain/text");
        
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, ToEmail);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, ToCc);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        
        // The application object must be a MyApp, or this cast throws ClassCastException.
        MyApp store = (MyApp)context.getApplicationContext();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String path2 = store.getURL_Save_File();
        
        // Each name is joined to the save directory with "/". Names with no existing file are
        // skipped without notice, so the stream list can end up empty.
        for(String file: fileName)
        {
        	File fileIn = new File(path2+"/"+file);
        	if(fileIn.exists())
        	{
                Uri u = Uri.fromFile(fileIn);
                uris.add(u);
        	}
        }
        
        
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Prefer the Gmail app when it is installed
        List<ResolveInfo> matches=
                context.getPackageManager().queryIntentActivities(emailIntent, 0);
            
            ResolveInfo best=null;
            
            // Keeps the last activity whose package ends in ".gm" and whose class name contains
            // "gmail". If none matches, best stays null and the intent remains implicit.
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        && info.activityInfo.name.toLowerCase().contains("gmail"))
                    best=info;

            if (best != null) { 
                emailIntent.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
            }
        
        context.startActivityForResult(Intent.createChooser(emailIntent, ""), 100);
        
    }
}
