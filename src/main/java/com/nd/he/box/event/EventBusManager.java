/*
 * Provides a lazily created singleton and a set of nested event classes. Fields carry each
 * notification's payload, and empty classes act as signals known only by their type. Posting and
 * subscribing happen elsewhere; this class holds only the event types.
 */
package com.nd.he.box.event;

import com.nd.he.box.model.entity.GameRoleEntity;

import java.util.List;

/**
 * Description : EventBus管理类
 *
 */
public final class EventBusManager {

    private static EventBusManager instance = null;

    private EventBusManager() {
    }

    /**
     * synchronized makes the null check and the creation one atomic step, so concurrent first
     * calls share a single instance.
     */
    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public static final class NotifyUser {
        public int level;
        public boolean online;
    }

    public static final class NotifyUserHead {
        public String headUrl;
        public boolean changed;
        public int messageCount;
    }

    public static final class NotifyUserActivity {
        public boolean active;
    }

    public static final class NotifyGameRole {
        public GameRoleEntity role;
        public boolean bound;
    }

    /**
     * Empty events carry no data; a subscriber tells them apart by class alone.
     */
    public static final class NotifyRoleManage {

    }

    public static final class NotifyRoleList {

    }

    public static final class NotifyFinish {

    }

    public static final class NotifyRoleBanding {
        public List<GameRoleEntity> roles;
    }

    public static final class NotifyMainDrawer {
    }

    public static final class NotifyVideoUrl {
        public String url;
    }

    public static final class NotifyNoNet {

    }

    public static final class NotifyInputText {
        public String text;
    }

    /**
     * show and keyword are set independently, so a receiver should not assume keyword is non-null.
     */
    public static final class NotifySearchView {
        public boolean show;
        public String keyword;
    }

    public static final class NotifyBetOrder {
    }
}
