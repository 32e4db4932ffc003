package com.branovia.dailyrasifala.activity;

// The live TV channels: the video list screen over the server's channel list
public class TVMainActivity extends OdiaVideoActivity {
    @Override
    protected String listUrl() {
        return "http://content-server.example/tvonline/channels.json";
    }
}
