// Stand-in for the IAB Open Measurement SDK: puts the service script at the top of the ad's HTML.
package com.iab.omid.library.displayio;

public final class ScriptInjector {

    private ScriptInjector() {
    }

    /**
     * The script goes right after the opening head or html tag, or before everything when the
     * document has neither.
     */
    public static String injectScriptContentIntoHtml(String script, String html) {
        if (script == null || html == null) {
            throw new IllegalArgumentException("script and html are required");
        }
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        String lower = html.toLowerCase();
        for (String open : new String[]{"<head", "<html"}) {
            int start = lower.indexOf(open);
            int end = start < 0 ? -1 : lower.indexOf('>', start);
            if (end >= 0) {
                return html.substring(0, end + 1) + tag + html.substring(end + 1);
            }
        }
        return tag + html;
    }
}
