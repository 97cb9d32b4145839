/*
 * Dialog fragment that builds one of five alert dialogs chosen by the "type" argument: connection
 * problem, server error, quit, and two continue prompts. onAttach requires the host activity to
 * implement OnRetryConnection and stores it as listener. Each button gets a small listener object
 * that receives this fragment. For types 1 and 2, the "quit" argument decides whether cancelling
 * finishes the activity or only closes the dialog.
 */
package com.solrero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.solrero.gocarie.R;

public final class RetryDialogFragment extends DialogFragment
{
  OnRetryConnection listener;
  private String positiveText;
  private String negativeText;
  boolean retryEnabled = false;
  boolean quitRequested = false;
  
  /**
   * Always produces the type 5 single-button dialog with quit set to false and message as its
   * content.
   */
  public static RetryDialogFragment newInstance(String title, String message)
  {
    RetryDialogFragment fragment = new RetryDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("type", 5);
    arguments.putString("title", title);
    arguments.putString("content", message);
    arguments.putBoolean("quit", false);
    fragment.setArguments(arguments);
    return fragment;
  }
  
  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      // The cast makes attaching to an activity that lacks OnRetryConnection fail at once, with a
      // ClassCastException that names that activity.
      this.listener = ((OnRetryConnection)activity);
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString() + " must implement OnRetryConnection");
    }
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // The arguments must be set, as newInstance does, or this throws NullPointerException.
    int type = getArguments().getInt("type");
    boolean quit = getArguments().getBoolean("quit", false);
    AlertDialog dialog = null;
    String title;
    String content;
    switch (type)
    {
      // Any type outside 1 to 5 gives a null dialog.
      default: 
        return null;
      // Type 1 has settings and cancel buttons, with the connection title and message taken from
      // resources.
      case 1: 
        this.positiveText = getResources().getString(R.string.bt_settings);
        this.negativeText = getResources().getString(android.R.string.cancel);
        title = getResources().getString(R.string.dialog_connection_title);
        content = getResources().getString(R.string.connection_msg);
        dialog = new AlertDialog.Builder(getActivity()).setMessage(content).setTitle(title).setPositiveButton(this.positiveText, new RetryClickListener(this)).setNegativeButton(this.negativeText, new CancelClickListener(this, quit)).create();
        return dialog;
      // Type 2 has try-again and cancel buttons, with the server-error title and message.
      case 2: 
        this.positiveText = getResources().getString(R.string.dialog_lbl_tryagain);
        this.negativeText = getResources().getString(android.R.string.cancel);
        title = getResources().getString(R.string.dialog_server_error_title);
        content = getResources().getString(R.string.dialog_server_error_message);
        dialog = new AlertDialog.Builder(getActivity()).setMessage(content).setTitle(title).setPositiveButton(this.positiveText, new TryAgainClickListener(this)).setNegativeButton(this.negativeText, new ErrorCancelClickListener(this, quit)).create();
        return dialog;
      // Type 3 has OK and cancel buttons, the quit title and an empty message; the quit flag is
      // not passed to these handlers.
      case 3: 
        this.positiveText = getResources().getString(android.R.string.ok);
        this.negativeText = getResources().getString(android.R.string.cancel);
        title = getResources().getString(R.string.dialog_quit_title);
        content = "";
        dialog = new AlertDialog.Builder(getActivity()).setMessage(content).setTitle(title).setPositiveButton(this.positiveText, new QuitOkListener(this)).setNegativeButton(this.negativeText, new QuitCancelListener(this)).create();
        return dialog;
      // Type 4 has OK and cancel buttons, with the message taken from the content argument.
      case 4: 
        this.positiveText = getResources().getString(android.R.string.ok);
        this.negativeText = getResources().getString(android.R.string.cancel);
        title = getResources().getString(R.string.dialog_contpref_title);
        content = getArguments().getString("content");
        dialog = new AlertDialog.Builder(getActivity()).setMessage(content).setTitle(title).setPositiveButton(this.positiveText, new ContinueListener(this)).setNegativeButton(this.negativeText, new ContinueCancelListener(this)).create();
        return dialog;
      // Type 5 attaches only a positive button, so the dialog closes through
      // ContinueOneButtonListener.
      case 5: 
        this.positiveText = getResources().getString(android.R.string.ok);
        this.negativeText = getResources().getString(android.R.string.cancel);
        title = getResources().getString(R.string.dialog_contpref_title_oneButton);
        content = getArguments().getString("content");
        dialog = new AlertDialog.Builder(getActivity()).setMessage(content).setTitle(title).setPositiveButton(this.positiveText, new ContinueOneButtonListener(this)).create();
        return dialog;
    }
  }
    
}
