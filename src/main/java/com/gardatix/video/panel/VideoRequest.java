package com.gardatix.video.panel;

/**
 * The "Csig.video.request" object a shell sends to VideoSurfaceManager.acceptMessage, read with
 * Gson: action ("start", "stop" or "resize"), the view id, the source, the credentials, where the
 * surface goes (location, optionally animated from starttime to endtime) and whether it is drawn
 * behind the other views (alphablend).
 */
public class VideoRequest {

    private String action;
    private Integer id;
    private Source source;
    private Credentials credentials;
    private Location location;
    private Long starttime;
    private Long endtime;
    private Boolean alphablend;

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Source getSource() { return source; }
    public void setSource(Source source) { this.source = source; }
    public Credentials getCredentials() { return credentials; }
    public void setCredentials(Credentials credentials) { this.credentials = credentials; }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public Long getStarttime() { return starttime; }
    public void setStarttime(Long starttime) { this.starttime = starttime; }
    public Long getEndtime() { return endtime; }
    public void setEndtime(Long endtime) { this.endtime = endtime; }
    public Boolean getAlphablend() { return alphablend; }
    public void setAlphablend(Boolean alphablend) { this.alphablend = alphablend; }

    /** Where the video comes from: its type ("Network", "SDP", ...) and its URL. */
    public class Source {
        private String type;
        private String url;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public class Credentials {
        private String userid;
        private String password;

        public String getUserid() { return userid; }
        public void setUserid(String userid) { this.userid = userid; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
    }

    /** The surface's rectangle in pixels and its depth; unset sides read as 0. */
    public class Location {
        private Integer top;
        private Integer left;
        private Integer width;
        private Integer height;
        private Double z;

        public Integer getTop() { return top == null ? 0 : top; }
        public void setTop(Integer top) { this.top = top; }
        public Integer getLeft() { return left == null ? 0 : left; }
        public void setLeft(Integer left) { this.left = left; }
        public Integer getWidth() { return width == null ? 0 : width; }
        public void setWidth(Integer width) { this.width = width; }
        public Integer getHeight() { return height == null ? 0 : height; }
        public void setHeight(Integer height) { this.height = height; }
        public Double getZ() { return z == null ? 0.0 : z; }
        public void setZ(Double z) { this.z = z; }
    }
}
