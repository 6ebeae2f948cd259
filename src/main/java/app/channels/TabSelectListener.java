/*
 * A tab listener shared by several channel screens, where `kind` decides how `target` is cast and
 * what selecting a tab does. Kinds 0, 1 and 3 and the default rebuild the adapter's list from the
 * screen's full list. The "All" tab restores it whole, and any other tab keeps channels whose
 * category equals the tab text exactly. Kind 2 only moves a ChannelPager to the tab's position.
 * Unselect and reselect do nothing, so tapping the current tab again does not filter anew.
 */
package app.channels;

import app.channels.ui.CategoryChannelsFragment;
import app.channels.ui.ChannelsFragment;

import app.pager.ChannelPager;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Channel;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    /**
     * Cast according to kind, so a target of another type fails with ClassCastException on the
     * first selection.
     */
    public final Object target;
    public final int kind;

    public TabSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                String selectedCategory = tab.getText().toString();
                ChannelFragment channelFragment = (ChannelFragment) this.target;
                // Selections are ignored until both the full list and the adapter exist. One case
                // is a tab chosen while openChannelList has cleared `channels` for a new load.
                if (channelFragment.channels != null && channelFragment.adapter != null) {
                    // A group whose name is exactly "All" is treated the same as the "All" tab and
                    // shows everything.
                    if ("All".equals(selectedCategory)) {
                        channelFragment.adapter.setChannels(channelFragment.channels);
                        return;
                    } else {
                        ArrayList<Channel> filtered = new ArrayList<>();
                        Iterator iterator = ((ArrayList) channelFragment.channels).iterator();
                        while (iterator.hasNext()) {
                            Channel channel = (Channel) iterator.next();
                            String category = channel.category;
                            // The match is case-sensitive: category "News" does not match tab
                            // "news", unlike the lowercase name search in
                            // ChannelFragment.filterChannels.
                            if (category != null && category.equals(selectedCategory)) {
                                filtered.add(channel);
                            }
                        }
                        // Each selection builds a new list, so the screen's full list is never
                        // changed by filtering.
                        channelFragment.adapter.setChannels(filtered);
                        return;
                    }
                }
                return;
            // Kind 1 applies the same rules to SportsChannelsFragment.
            case 1:
                String selectedCategory2 = tab.getText().toString();
                SportsChannelsFragment sportsChannelsFragment = (SportsChannelsFragment) this.target;
                if (sportsChannelsFragment.channels != null && sportsChannelsFragment.adapter != null) {
                    if ("All".equals(selectedCategory2)) {
                        sportsChannelsFragment.adapter.setChannels(sportsChannelsFragment.channels);
                        return;
                    } else {
                        ArrayList<Channel> filtered2 = new ArrayList<>();
                        Iterator iterator2 = sportsChannelsFragment.channels.iterator();
                        while (iterator2.hasNext()) {
                            Channel channel2 = (Channel) iterator2.next();
                            String category2 = channel2.category;
                            if (category2 != null && category2.equals(selectedCategory2)) {
                                filtered2.add(channel2);
                            }
                        }
                        sportsChannelsFragment.adapter.setChannels(filtered2);
                        return;
                    }
                }
                return;
            // This case does no filtering and passes the tab's position straight to the pager.
            case 2:
                ((ChannelPager) this.target).setCurrentItem(tab.getPosition());
                return;
            // Kind 3 and the default have no null check, so they need the list and adapter set
            // before any tab can be selected.
            case 3:
                String selectedCategory3 = tab.getText().toString();
                CategoryChannelsFragment categoryChannelsFragment = (CategoryChannelsFragment) this.target;
                if ("All".equals(selectedCategory3)) {
                    categoryChannelsFragment.adapter.setChannels(categoryChannelsFragment.channels);
                    return;
                } else {
                    ArrayList<Channel> filtered3 = new ArrayList<>();
                    Iterator iterator3 = categoryChannelsFragment.channels.iterator();
                    while (iterator3.hasNext()) {
                        Channel channel3 = (Channel) iterator3.next();
                        String category3 = channel3.category;
                        if (category3 != null && category3.equals(selectedCategory3)) {
                            filtered3.add(channel3);
                        }
                    }
                    categoryChannelsFragment.adapter.setChannels(filtered3);
                    return;
                }
            // Any kind other than 0 to 3 treats target as ChannelsFragment and filters its
            // allChannels.
            default:
                String selectedCategory4 = tab.getText().toString();
                ChannelsFragment channelsFragment = (ChannelsFragment) this.target;
                if ("All".equals(selectedCategory4)) {
                    channelsFragment.adapter.setChannels(channelsFragment.allChannels);
                    return;
                } else {
                    ArrayList<Channel> filtered4 = new ArrayList<>();
                    Iterator iterator4 = channelsFragment.allChannels.iterator();
                    while (iterator4.hasNext()) {
                        Channel channel4 = (Channel) iterator4.next();
                        String category4 = channel4.category;
                        if (category4 != null && category4.equals(selectedCategory4)) {
                            filtered4.add(channel4);
                        }
                    }
                    channelsFragment.adapter.setChannels(filtered4);
                    return;
                }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
