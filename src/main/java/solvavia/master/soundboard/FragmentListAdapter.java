package solvavia.master.soundboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

	private final List fragments = new ArrayList();
	private FragmentManager fragmentManager;

	public FragmentListAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/**
	 * Removes the page's fragment rather than only detaching it, so that the next adapter of the
	 * pager, whose categories may differ, builds its own page at this position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
