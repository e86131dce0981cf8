/*
 * Sets up the toolbar, a two-page ViewPager linked to the tab strip, and a two-item options menu.
 * Page 0 is the AllLoans fragment and page 1 is DataCollection. The toolbar menu either starts
 * Registered or passes this activity to AppUtils.invite.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.fragments.AllLoans;
import tormetra.mobile.apps.titape.thirdparty.fragments.DataCollection;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;

/**
 * Home of the Credit Manager: tabs over the loans grid and the data collection grid. The toolbar
 * menu opens the registered clients and the invite dialog.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.app_name);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the other page stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when it holds no fragment for that page yet, so
                // each call must build a new instance. Any position other than 0 gives
                // DataCollection.
                return position == 0 ? new AllLoans() : new DataCollection();
            }

            @Override
            public int getCount() {
                // This count must match the positions that getItem and getPageTitle handle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Loans" : "Data Collection";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_registered) {
            startActivity(new Intent(this, Registered.class));
            return true;
        } else if (item.getItemId() == R.id.action_invite) {
            AppUtils.invite(this, this);
            return true;
        }
        // Any other item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
