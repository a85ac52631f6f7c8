// Stand-in for MagicIndicator's IPagerNavigator (not served by the registry): the view a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abstracts;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
