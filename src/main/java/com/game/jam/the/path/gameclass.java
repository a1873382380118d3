package com.game.jam.the.path;

import com.badlogic.gdx.Game;

public class gameclass extends Game {

	@Override
	public void create() {
		// Game forwards render to the active screen. The game starts at the level selection.
		setScreen(new Levelscreen());
	}
	
	@Override
	public void render() {           
	    super.render();
	}

}
