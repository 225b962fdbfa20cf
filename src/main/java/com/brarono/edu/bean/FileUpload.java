// Answer of a file upload: the file is at domain + path.
package com.brarono.edu.bean;

public class FileUpload {
    private String domain;
    private String path;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
