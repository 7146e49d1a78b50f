package com.valsavio.mobileweb;

/**
 * A game's PreloadConfig.json: what its page shows while the game loads. GameTemplate adds the
 * resolution and language of the launch.
 */
public class PreloadConfig {
    private String cssPath;
    private String splashPath;
    private String html;
    private String resolution;
    private String language;

    public String getCssPath() {
        return cssPath;
    }

    public String getSplashPath() {
        return splashPath;
    }

    public String getHtml() {
        return html;
    }

    /**
     * Resolution and language are only stored here; this class has no getters for them.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
