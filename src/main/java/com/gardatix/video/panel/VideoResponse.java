package com.gardatix.video.panel;

/**
 * The "Csig.video.response" object VideoSurfaceManager sends to its shell (as JSON, written and
 * read with Gson): the view id, the status text and code, a diagnostic message, the surface's
 * location or the frame size, and the time of a resize.
 */
public class VideoResponse {

    private Integer id;
    private String status;
    private Integer statusCode;
    private String message;
    private VideoRequest.Location location;
    private Long currenttime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public VideoRequest.Location getLocation() { return location; }
    public void setLocation(VideoRequest.Location location) { this.location = location; }
    public Long getCurrenttime() { return currenttime; }
    public void setCurrenttime(Long currenttime) { this.currenttime = currenttime; }
}
