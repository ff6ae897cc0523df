/*
 * Keeps the friend list as a map from each group to its friends and edits it through one shared
 * instance. Groups are matched by jlid, and friends by uid or hxaccount. Each public method is
 * synchronized on that instance, so edits and lookups from different threads run one at a time.
 * After a change, every editing method except Clear hands the map back to MyApplication through
 * setFriendMap. AddFriend, DelFriend, Delgroup, MoveFriend and UpdateGroup do this only when the
 * map is not empty.
 */
package com.ixnebex.util;

import android.content.Context;

import com.ixnebex.MyApplication;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 好友分组辅助类
 */
public class FriendUtil {

    /**
     * The single shared helper, created by the first getInstance call.
     */
    private static FriendUtil friendUtil = null;
    private Map<Group_bean, ArrayList<Friend_bean>> map;

    /**
     * A null argument gives a fresh empty HashMap. Otherwise the caller's map is used directly
     * rather than copied, so edits made here also show in the caller's map.
     */
    private FriendUtil(Map<Group_bean, ArrayList<Friend_bean>> m) {
        if (m == null) {
            map = new HashMap<Group_bean, ArrayList<Friend_bean>>();
        } else {
            map = m;
        }
    }

    /**
     * Only the first call's argument counts: after getInstance(a), a later getInstance(b) still
     * returns the helper over a and ignores b.
     */
    public static synchronized FriendUtil getInstance(Map<Group_bean, ArrayList<Friend_bean>> m) {
        if (null == friendUtil) {
            friendUtil = new FriendUtil(m);
        }
        return friendUtil;
    }

    /****************************************
     * 方法名：AddFriend 方法描述：添加指定分组下的好友
     ***************************************/
    public synchronized void AddFriend(String Groupjlid,Friend_bean bean)
    {
        // On an empty map the friend is not added and MyApplication is not updated.
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                Group_bean bbean=entry.getKey();
                // Groupjlid must be non-null because equals is called on it. The loop has no
                // break, so every group with this jlid gets the friend. Nothing checks for
                // duplicates, so adding the same uid twice lists it twice.
                if(Groupjlid.equals(bbean.getJlid()))
                {
                    ArrayList<Friend_bean> fbean=entry.getValue();
                    fbean.add(bean);
                    // The add above already changed the list in place, so this put only stores the
                    // same list again under the same key.
                    map.put(bbean, fbean);
                }
            }
            MyApplication.getInstance().setFriendMap(map);
        }
    }

    /****************************************
     * 方法名：Addgroup 方法描述：添加分组
     ***************************************/
    public synchronized void Addgroup(Group_bean bean)
    {
        // The new group starts with an empty list. Putting a key equal to an existing group
        // replaces that group's friends with the empty list.
        ArrayList<Friend_bean> friends = new ArrayList<Friend_bean>();
        map.put(bean, friends);
        // Unlike the other editing methods, this one publishes even when the map was empty.
        MyApplication.getInstance().setFriendMap(map);
    }

    /****************************************
     * 方法名：Clear 方法描述：清空当前集合
     ***************************************/
    public synchronized void Clear(Context context)
    {
        // Clears both the groups and the call records held by CallRecordManager. MyApplication is
        // not sent the emptied map.
        map.clear();
        CallRecordManager manager=CallRecordManager.getInstance(context);
        manager.clear();
    }

    /****************************************
     * 方法名：DelFriend 方法描述：删除指定的好友
     ***************************************/
    public synchronized void DelFriend(String uid) {
        if (map.size() > 0) {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                ArrayList<Friend_bean> ffbean = entry.getValue();
                if (ffbean != null && ffbean.size() > 0) {
                    // The break removes only the first match within each group, but the outer loop
                    // goes on, so a uid listed in two groups is removed from both.
                    for (int i = 0; i < ffbean.size(); i++) {
                        if (uid.equals(ffbean.get(i).getUid())) {
                            ffbean.remove(ffbean.get(i));
                            map.put(entry.getKey(), ffbean);
                            break;
                        }
                    }
                }
            }
            MyApplication.getInstance().setFriendMap(map);
        }
    }

    /****************************************
     * 方法名：Delgroup 方法描述：删除分组，其中的好友移入“我的好友”分组
     ***************************************/
    public synchronized void Delgroup(String jlid)
    {
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                Group_bean bbean=entry.getKey();
                // jlid must be non-null because equals is called on it.
                if(jlid.equals(bbean.getJlid()))
                {
                    if(bbean!=null)
                    {
                        // The group is removed before the "1" group is searched, so deleting group
                        // "1" itself throws its friends away, since no remaining group has that
                        // jlid.
                        map.remove(bbean);
                        ArrayList<Friend_bean> fbean=entry.getValue();
                        if(fbean!=null&&fbean.size()>0)
                        {
                            // The friends are appended to each group whose jlid is "1". If no such
                            // group exists, they drop out of the map.
                            for (Entry<Group_bean, ArrayList<Friend_bean>> bbs : map.entrySet()) {
                                if ("1".equals(bbs.getKey().getJlid())) {
                                    bbs.getValue().addAll(fbean);
                                }
                            }
                        }
                        // Stops iterating right after map.remove, so the iterator is never
                        // advanced over the changed map. Advancing it would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            MyApplication.getInstance().setFriendMap(map);
        }
    }

    /****************************************
     * 方法名：Getgroup 方法描述：获取所有的分组
     ***************************************/
    public synchronized List<Group_bean> Getgroup()
    {
        // Returns a new list, so changing it does not change the map. Its order follows the map's
        // iteration order.
        List<Group_bean> beans=new ArrayList<Group_bean>();
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                beans.add(entry.getKey());
            }
            return beans;
        }
        else
        {
            return beans;
        }
    }

    /****************************************
     * 方法名：IsNotFriend 方法描述：判断是否已经是好友，已是好友返回false，否则返回true
     ***************************************/
    public synchronized boolean IsNotFriend(String uid)
    {
        // An empty map counts as "not a friend" and returns true.
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                ArrayList<Friend_bean> fbean=entry.getValue();
                if(fbean!=null&&fbean.size()>0)
                {
                    for(int i=0;i<fbean.size();i++)
                    {
                        Friend_bean bean=fbean.get(i);
                        if(uid.equals(bean.getUid()))
                        {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    /****************************************
     * 方法名：MoveFriend 方法描述：迁移好友
     ***************************************/
    public synchronized void MoveFriend(String oldjlid,String newjlid,Friend_bean mbean)
    {
        if(map.size()>0)
        {
            Group_bean oldbean=null;
            Group_bean newbean=null;
            ArrayList<Friend_bean> old_friendbean=null;
            ArrayList<Friend_bean> new_friendbean=null;
            // Scans every group to find both ends of the move. If several groups share a jlid, the
            // last one seen wins.
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                if(oldjlid.equals(entry.getKey().getJlid()))
                {
                    oldbean=entry.getKey();
                    old_friendbean=entry.getValue();
                }
                if(newjlid.equals(entry.getKey().getJlid()))
                {
                    newbean=entry.getKey();
                    new_friendbean=entry.getValue();
                }
            }
            // Nothing moves unless both groups were found. If oldjlid equals newjlid, both names
            // point to the same list, and the friend is removed and then appended at its end.
            if(old_friendbean!=null&&new_friendbean!=null)
            {
                // Friends are compared by uid. Each match is taken out of the old list and
                // appended to the new one.
                for(int i=0;i<old_friendbean.size();i++)
                {
                    Friend_bean mm=old_friendbean.get(i);
                    if(mm.getUid().equals(mbean.getUid()))
                    {
                        old_friendbean.remove(mm);
                        new_friendbean.add(mm);
                        map.put(oldbean, old_friendbean);
                        map.put(newbean, new_friendbean);
                    }
                }
            }
            // Published even when nothing moved.
            MyApplication.getInstance().setFriendMap(map);
        }
    }

    /****************************************
     * 方法名：SerchFriend 方法描述：根据hxaccount查找对应的Friend_bean
     ***************************************/
    public synchronized Friend_bean SerchFriend(String hxaccount)
    {
        // Returns the first friend whose hxaccount matches, in map iteration order. Returns null
        // when there is no match or the map is empty.
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                ArrayList<Friend_bean> bbs=entry.getValue();
                if(bbs!=null&&bbs.size()>0)
                {
                    for(int i=0;i<bbs.size();i++)
                    {
                        if(hxaccount.equals(bbs.get(i).getHxaccount()))
                        {
                            return bbs.get(i);
                        }
                    }
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    /****************************************
     * 方法名：SerchFriends 方法描述：根据hxaccount查找对应的Friend_bean
     ***************************************/
    public synchronized Friend_bean SerchFriends(String hxaccount)
    {
        // Runs the same search as SerchFriend.
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                ArrayList<Friend_bean> bbs=entry.getValue();
                if(bbs!=null&&bbs.size()>0)
                {
                    for(int i=0;i<bbs.size();i++)
                    {
                        if(hxaccount.equals(bbs.get(i).getHxaccount()))
                        {
                            return bbs.get(i);
                        }
                    }
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    /****************************************
     * 方法名：SerchGroup 方法描述：根据好友uid找到其所在的group_bean
     ***************************************/
    public synchronized Group_bean SerchGroup(String uid) {
        // If the uid sits in several groups, which group is returned depends on the map's
        // iteration order.
        if (map.size() > 0) {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                ArrayList<Friend_bean> ffbean = entry.getValue();
                if (ffbean != null && ffbean.size() > 0) {
                    for (int i = 0; i < ffbean.size(); i++) {
                        if (uid.equals(ffbean.get(i).getUid())) {
                            return entry.getKey();
                        }
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /****************************************
     * 方法名：UpdateGroup 方法描述：更新分组信息
     ***************************************/
    public synchronized void UpdateGroup(Group_bean bean)
    {
        if(map.size()>0)
        {
            for (Entry<Group_bean, ArrayList<Friend_bean>> entry : map.entrySet()) {
                Group_bean bbean=entry.getKey();
                // bean.getJlid() must be non-null. The group with the same jlid has its key
                // replaced by the new bean, and its friend list is kept.
                if(bean.getJlid().equals(bbean.getJlid()))
                {
                    ArrayList<Friend_bean> aa=entry.getValue();
                    // Removing first matters because HashMap.put keeps the old key object when an
                    // equal key is already present. A put alone would leave the old bean's details
                    // in place.
                    map.remove(bbean);
                    map.put(bean, aa);
                    // Breaks right after the map changes so the iterator is not advanced again.
                    break;
                }
            }
            MyApplication.getInstance().setFriendMap(map);
        }
    }
}
