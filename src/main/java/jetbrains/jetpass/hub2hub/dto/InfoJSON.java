package jetbrains.jetpass.hub2hub.dto;

/**
 * Carries the ten properties an import shows of an entity, as JSON: its id and key, name, login,
 * URL, email, jabber and ban state. A property the entity lacks stays null, so a conflict's
 * matches show null for values that differ between the two sides.
 */
public class InfoJSON {
    private String id;
    private String key;
    private String name;
    private String login;
    private String url;
    private String email;
    private String jabber;
    private Boolean banned;
    private String banBadge;
    private String banReason;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getJabber() { return jabber; }
    public void setJabber(String jabber) { this.jabber = jabber; }

    /**
     * getBanned and isBanned return the same field; the boolean is boxed so it can be null when
     * the entity has no ban state.
     */
    public Boolean getBanned() { return banned; }
    public Boolean isBanned() { return banned; }
    public void setBanned(Boolean banned) { this.banned = banned; }

    public String getBanBadge() { return banBadge; }
    public void setBanBadge(String banBadge) { this.banBadge = banBadge; }

    public String getBanReason() { return banReason; }
    public void setBanReason(String banReason) { this.banReason = banReason; }
}
