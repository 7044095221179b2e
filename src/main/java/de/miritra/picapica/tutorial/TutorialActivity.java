package de.miritra.picapica.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.consent.nav.BaseActivity;

import de.miritra.picapica.R;

import tutorial.TutorialStep;

public class TutorialActivity extends BaseActivity
{
	/**
	 * Extra keys must match those read in onCreate. The step travels as a Serializable.
	 */
	public static Intent createIntent(Context context, TutorialStep tutorialStep, boolean cancelable)
	{
		Intent intent = new Intent(context, TutorialActivity.class);
		intent.putExtra("extra_type", tutorialStep);
		intent.putExtra("extra_cancelable", cancelable);

		return intent;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_popup_container;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

			// Without extras no fragment is added and the container stays empty. A missing
			// cancelable flag reads as false. After recreation the restored fragment is kept.
			if (getIntent().getExtras() != null && savedInstanceState == null)
			{
				TutorialFragment fragment = TutorialFragment.newInstance((TutorialStep) getIntent().getExtras().getSerializable("extra_type"), getIntent().getBooleanExtra("extra_cancelable", false));
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container, fragment)
						.commit();
			}

	}
}
