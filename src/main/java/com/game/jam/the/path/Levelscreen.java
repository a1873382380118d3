/*
 * Shows the level-select map and turns a touch on one of three level boxes into a camera pan and
 * zoom, then switches to a Play screen for that level. show() sets up the camera, the three
 * background layers, the looping music and the boxes. Each render() draws the layers, runs the pan
 * and zoom once a box is chosen, and then calls input(). input() reads the touch in world units
 * and also handles the arrow-key pan and the 1 to 4 debug keys.
 */
package com.game.jam.the.path;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Levelscreen implements Screen {

	Texture background;
	Texture forderground;
	Texture ffground;
	
	SpriteBatch sb;
	ShapeRenderer sr;
	OrthographicCamera cam;
	
	/**
	 * World height of the camera in units; the width follows the screen's aspect ratio, so a
	 * 1280x720 window gives 800*1.777, about 1422 units.
	 */
	int scale = 800;
	float h, w;
	float ratio;
	
	float time = 0;
	
	Rectangle[] level;
	
	Vector3 tpos;
	Rectangle levelhit;
	
	boolean fade = false;
	
	int level_skill = 1;
	
	Sound musik;
	
	float mvspx;
	float mvspy;
	
	int level_num;

	@Override
	public void show() {
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		
		cam = new OrthographicCamera(w, h);
		// setToOrtho centres the camera at half the viewport, so the camera starts at x = width/2
		// and y = 400.
		cam.setToOrtho(false, scale*(w/h),scale);
		
		ratio = w/h;
		// w and h now hold world units instead of screen pixels, and render sizes the backdrop
		// from h.
		w = cam.viewportWidth;
		h = cam.viewportHeight;
		
		sb = new SpriteBatch();
		
		sb.setProjectionMatrix(cam.combined);
		
		tpos = new Vector3();
		levelhit = new Rectangle();
		
		sr = new ShapeRenderer();
		
		//Sound
		musik = Gdx.audio.newSound(Gdx.files.internal("home.wav"));
		musik.loop();
		
		//Images
		background = new Texture("BGLAYER.png");
		forderground = new Texture("TEMPLAYER.png");
		ffground = new Texture("PARTLAYER.png");
		
		//Level Setup
		level = new Rectangle[3];
		level[0] = new Rectangle(528, 288, 200, 200);
		level[1] = new Rectangle(1282, 304, 200, 200);
		level[2] = new Rectangle(2382, 238, 200, 200);
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0,0,0,0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//Background
		sb.begin();
		sb.setProjectionMatrix(cam.combined);
		// Each layer fills the full world height, with its width taken from the background's
		// aspect ratio, so all three layers line up on the background's proportions.
		sb.draw(background, 0, 0,h*((float)background.getWidth()/background.getHeight()),h);
		sb.draw(forderground, 0, 0,h*((float)background.getWidth()/background.getHeight()),h);
		sb.draw(ffground, 0, 0,h*((float)background.getWidth()/background.getHeight()),h);
		sb.end();
		
		if(fade){
			
			// time only grows once a box is chosen, and it runs the pan for the first second and
			// the zoom for the second.
			time += Gdx.graphics.getDeltaTime();
			
			if(time<1){
				// 60*delta is 1 at 60 fps, so each frame moves about one of the 60 steps computed
				// in input(). At other frame rates, one second still covers roughly the full
				// distance.
				cam.position.x += mvspx*60*delta;
				cam.position.y += mvspy*60*delta;
			} else if(time < 2){
				// Takes zoom from 1 toward 0 over that second.
				cam.zoom = 2 - time;
			} else {
				((Game)Gdx.app.getApplicationListener()).setScreen(new Play(level_num));
				// setScreen has already run hide(), which frees the textures and renderers but not
				// the sound, so the looping music is freed here.
				musik.dispose();
			}
			
		}
		input();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		background.dispose();
		forderground.dispose();
		ffground.dispose();
		sb.dispose();
		sr.dispose();
	}

	@Override
	public void dispose() {

	}
	
	public void input(){
		tpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// unproject maps the pixel position, measured with y down, into world coordinates with the
		// camera's current position and zoom, so the hit test matches the drawn boxes.
		cam.unproject(tpos);
		
		System.out.println("X: " + tpos.x + " Y: " + tpos.y);
		
		//Camera Position 
		if(Gdx.input.isKeyPressed(Keys.RIGHT)){
			// The arrow keys pan 15 world units per frame. The change reaches the screen through
			// the cam.update() at the end of this method.
			cam.position.x += 15;
		}
		else if(Gdx.input.isKeyPressed(Keys.LEFT)){
			cam.position.x -= 15;
		}
		
		//Debug
		if(Gdx.input.isKeyPressed(Keys.NUM_1)){
			((Game)Gdx.app.getApplicationListener()).setScreen(new Play(1));
			musik.dispose();
		}
		if(Gdx.input.isKeyPressed(Keys.NUM_2)){
			((Game)Gdx.app.getApplicationListener()).setScreen(new Play(2));
			musik.dispose();
		}
		if(Gdx.input.isKeyPressed(Keys.NUM_3)){
			((Game)Gdx.app.getApplicationListener()).setScreen(new Play(3));
			musik.dispose();
		}
		if(Gdx.input.isKeyPressed(Keys.NUM_4)){
			((Game)Gdx.app.getApplicationListener()).setScreen(new Play(4));
			musik.dispose();
		}
		
		//Level Select
		if(Gdx.input.isTouched()){
			for(int i = 0; i < level.length; i++){
				levelhit.set(level[i].getX(), level[i].getY(), level[i].getWidth(), level[i].getHeight());
				
				if(levelhit.contains(tpos.x, tpos.y)){
					System.out.println("Level: " + i);
					
					// Splits the distance to the box centre into 60 steps, one for each 1/60 s of
					// the pan. Box 0 has centre x 628, so from camera x 400 each step moves 3.8.
					mvspx = (level[i].getX()+level[i].getHeight()/2-cam.position.x)/60;
					mvspy = (level[i].getY()+level[i].getWidth()/2-cam.position.y)/60;
					// Boxes are 0-based and levels 1-based, so box 0 opens Play(1).
					level_num = i+1;
					
					// This starts the timed sequence in render(). A later touch on the box during
					// the pan recomputes the steps from the camera's new position.
					fade = true;
					
				}
			}
		}
		
		// This rebuilds cam.combined after key pans and fade moves. The next render() then passes
		// that matrix to the batch.
		cam.update();
	}
}
