/*
 * Builds a Box2D world from the Tiled map map2.tmx and runs one level with a single player body.
 * show() turns rectangles and polylines from the object layer into static bodies tagged with
 * string labels. It also scans the tile layer for tile properties that add solid squares, lights
 * or the spawn point. Each render() draws the map, text and lights, moves the sprite and camera to
 * the body, steps the world and then reads input. Jump and speed state lives in fields shared by
 * input() and the contact listener, which sets them when the foot or player fixture meets labeled
 * fixtures.
 */
package com.game.jam.the.path;

import box2dLight.ConeLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A level: it builds a Box2D world from a Tiled map, lights it and runs one player. World
 * positions are pixels divided by 100, in meters.
 */
public class Play implements Screen{
	
	//UI
	Stage stage;

	//Physics
	World world;
	Box2DDebugRenderer btdr;
	
	//Drawing
	OrthographicCamera cam;
	SpriteBatch sb;
	float h, w;

	//Map
	TiledMapRenderer tmr;
	TiledMap map;
	
	//Sizes
	int scale = 400;
	
	//Music
	Sound musik;
	
 	//Player
	Sprite player;
	Body playerbody;
	
	//Level
	int level = 3;
	
	//Lights
	RayHandler rayHandler;
	/**
	 * The same color serves as the ambient light and as the color of every point and cone light.
	 */
	Color color = Color.RED;
	
	//Text
	BitmapFont font;
	/**
	 * Holds at most 12 map text labels. fontindex counts them during show(), and a thirteenth text
	 * object throws ArrayIndexOutOfBoundsException.
	 */
	String[] text;
	Vector2[] text_pos;
	int fontindex = 0;
	
	/**
	 * Pixels per meter.
	 */
	final float PIXELS_TO_METERS = 100f;
	Vector3 tpos;

	/**
	 * Sign factor for the jump force and the falling test. A negative value also makes render()
	 * shift the sprite by the offsets in turn.
	 */
	float inverted = 1;
	
	public Play(int l){
		level = l;
	}

	@Override
	public void show() {
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		
		cam = new OrthographicCamera(scale*(w/h), scale);
		cam.setToOrtho(false, scale*(w/h),scale);
		
		w = cam.viewportWidth;
		h = cam.viewportHeight;
		
		//Input
		tpos = new Vector3();
		
		//Music
		musik = Gdx.audio.newSound(Gdx.files.internal("crack.wav"));
		musik.loop();
		
		//Text
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("kenpixel_blocks.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		font = generator.generateFont(parameter);
		generator.dispose();
		// scale adds 5 to the font's current scale, so the glyphs draw several times their
		// generated size.
		font.scale(5.0f);
		text = new String[12];
		text_pos = new Vector2[12];
		
		//Colors
		font.setColor(Color.BLACK);
		
		//Physics
		world = new World(new Vector2(0,-9.81f),false);
		world.setContactListener(new MyContactListener());
		btdr = new Box2DDebugRenderer();
		
		//Lights
		rayHandler = new RayHandler(world);
		rayHandler.setAmbientLight(color);
		// This second call sets only the ambient alpha to 0.05 and keeps the red from the line
		// above, so unlit areas stay nearly dark.
		rayHandler.setAmbientLight(0.05f);
		rayHandler.setBlur(true);
				
		//UI
		sb = new SpriteBatch();
		
		sb.setProjectionMatrix(cam.combined);
		
		//Player
		player = new Sprite(new Texture("player.png"));
		// The sprite is 50 pixels tall, and its width keeps the texture's aspect ratio.
		player.setBounds(0, 0, 50*(player.getWidth()/player.getHeight()), 50);
		player.setPosition(128, h-20);
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		// The body origin sits at the sprite's bottom-left corner, converted to meters. A spawn
		// tile with id "0" replaces this position later.
		bodyDef.position.set(player.getX()/PIXELS_TO_METERS,player.getY()/PIXELS_TO_METERS);

		playerbody = world.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// The box is offset by half its size, so the body origin stays at the bottom-left corner,
		// which render() maps straight back to the sprite position.
		shape.setAsBox((player.getWidth()/2)/PIXELS_TO_METERS, (player.getHeight()/2)/PIXELS_TO_METERS, new Vector2((player.getWidth()/2)/PIXELS_TO_METERS,(player.getHeight()/2)/PIXELS_TO_METERS), 0);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 0.1f;
		// With zero friction, sliding contacts add no drag, so horizontal motion comes only from
		// the velocities that input() and the listener set.
		fixtureDef.friction = 0f;
		playerbody.createFixture(fixtureDef).setUserData("player");
		
		// The foot sensor is 0.04 m (4 px) tall and centred on the bottom edge, and it is 2 px
		// narrower on each side so that walls don't touch it.
		shape.setAsBox(((player.getWidth()/2)-2)/PIXELS_TO_METERS, 0.02f, new Vector2((player.getWidth()/2)/PIXELS_TO_METERS, 0      ), 0);
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		playerbody.createFixture(fixtureDef).setUserData("foot");
		
		// fixtureDef is reused for the map bodies below, so the sensor flag is cleared first.
		fixtureDef.isSensor = false;
		// Fixed rotation keeps the box upright, so the sprite offsets and the foot sensor always
		// face the ground.
		playerbody.setFixedRotation(true);

		//MAP
		map = new TmxMapLoader().load("map2.tmx");
		tmr = new OrthogonalTiledMapRenderer(map);
		TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get("Kachelebene 1");
		
		float tileSize = layer.getTileWidth();
		
		MapObjects objects = map.getLayers().get("Objektebene 1").getObjects();

		for(MapObject obj:objects){
			
			if(obj instanceof RectangleMapObject){
                Rectangle rect = ((RectangleMapObject) obj).getRectangle();
                
                // bodyDef still describes the player, so each map object switches it to static and
                // sets its own position.
                bodyDef.type = BodyDef.BodyType.StaticBody;    
                bodyDef.position.set(rect.getX()/PIXELS_TO_METERS, rect.getY()/PIXELS_TO_METERS);
                
                // The box is offset by half its size, so the body position at the rectangle's x
                // and y marks its bottom-left corner.
                shape.setAsBox((rect.width/2)/PIXELS_TO_METERS, (rect.height/2)/PIXELS_TO_METERS, new Vector2((rect.width/2)/PIXELS_TO_METERS, (rect.height/2)/PIXELS_TO_METERS), 0);
                
                
                fixtureDef.friction = 0;
                fixtureDef.shape = shape;
                fixtureDef.isSensor = false;
                
                // speedL and speedR become sensors so the player passes through them while the
                // listener pushes it. A "text" object makes no body and only stores its string and
                // pixel position. Any other label makes a solid body with the label as user data,
                // such as death, presswall or end.
                if(obj.getProperties().containsKey("label")){
                    if(obj.getProperties().get("label").equals("speedL") || obj.getProperties().get("label").equals("speedR")){
                        fixtureDef.isSensor = true;
                    }
                    
                    if(obj.getProperties().get("label").equals("text")){
                    	text[fontindex] = obj.getProperties().get("text").toString();
                    	text_pos[fontindex] = new Vector2(rect.getX(), rect.getY());
                    	fontindex++;
                    } else {
                    	world.createBody(bodyDef).createFixture(fixtureDef).setUserData(obj.getProperties().get("label"));
                    }
                } else {
                    // Unlabeled rectangles are tagged "ground", which resets jumps when the foot
                    // touches them.
                    world.createBody(bodyDef).createFixture(fixtureDef).setUserData("ground");
                }
                
            }
            
            else if(obj instanceof PolygonMapObject){
                ((PolygonMapObject) obj).getPolygon();
                
            }
           
            else if(obj instanceof PolylineMapObject){
                Polyline chain = ((PolylineMapObject) obj).getPolyline();
                
                bodyDef.type = BodyDef.BodyType.StaticBody;    
                // The polyline's vertices are relative to its own x and y, so the body sits there
                // and the vertices are converted to meters in place.
                bodyDef.position.set(chain.getX()/PIXELS_TO_METERS, chain.getY()/PIXELS_TO_METERS);
                
                ChainShape cs = new ChainShape();
                
                float[] V = chain.getVertices();
                for(int i= 0; i < V.length; i++){
                    V[i] /= PIXELS_TO_METERS;
                }
                cs.createChain(V);
                fixtureDef.friction = 0;
                fixtureDef.shape = cs;
                fixtureDef.isSensor = false;
                
                if(obj.getProperties().containsKey("label")){
                    if(obj.getProperties().get("label").equals("speedL") || obj.getProperties().get("label").equals("speedR")){
                        fixtureDef.isSensor = true;
                    }
                    
                    world.createBody(bodyDef).createFixture(fixtureDef).setUserData(obj.getProperties().get("label"));
                    
                } else {
                    world.createBody(bodyDef).createFixture(fixtureDef).setUserData("ground");
                }
                // Each polyline builds its own ChainShape, which is freed once its fixture exists.
                cs.dispose();
                
            }
        }
        
        // i is the row counted from the bottom and j the column. A cell's centre is
        // ((j+0.5)*tileSize, (i+0.5)*tileSize); with 32 px tiles, cell j=3, i=2 gives (112, 80)
        // px, or (1.12, 0.80) m.
        for(int i = 0; i < layer.getHeight();i++){
            for(int j = 0; j < layer.getWidth(); j++){
                Cell cell = layer.getCell(j, i);
                
                // The tile property "id" picks the object: "1" is a solid square, "2" a point
                // light, "3" a downward cone light and "0" the player spawn.
                if(cell != null && cell.getTile() != null && cell.getTile().getProperties().containsKey("id")){
                    
                    if(cell.getTile().getProperties().get("id").equals("1")){
                        bodyDef.type = BodyDef.BodyType.StaticBody;
                        bodyDef.position.set(((j+0.5f)*tileSize)/PIXELS_TO_METERS, ((i+0.5f)*tileSize)/PIXELS_TO_METERS);
                        
                        ChainShape cs = new ChainShape();
                        // Five vertices, with the first repeated at the end, make the chain close
                        // around the tile.
                        Vector2[] v = new Vector2[5];
                        
                        v[0] = new Vector2(-(tileSize/2)/PIXELS_TO_METERS , -(tileSize/2)/PIXELS_TO_METERS  );
                        v[1] = new Vector2(-(tileSize/2)/PIXELS_TO_METERS , (tileSize/2)/PIXELS_TO_METERS  );
                        v[2] = new Vector2((tileSize/2)/PIXELS_TO_METERS , (tileSize/2)/PIXELS_TO_METERS );
                        v[3] = new Vector2((tileSize/2)/PIXELS_TO_METERS , -(tileSize/2)/PIXELS_TO_METERS  );
                        v[4] = new Vector2(-(tileSize/2)/PIXELS_TO_METERS , -(tileSize/2)/PIXELS_TO_METERS  );
                        
                        cs.createChain(v);
                        fixtureDef.friction = 0;
                        fixtureDef.shape = cs;
                        fixtureDef.isSensor = false;
                        
                        world.createBody(bodyDef).createFixture(fixtureDef).setUserData("ground");
                        cs.dispose();
                        
                    } else if(cell.getTile().getProperties().get("id").equals("2")) {
                    	// 150 rays reaching 5 m, or 500 px, from the tile centre.
                    	new PointLight(rayHandler, 150, color, 5, ((j+0.5f)*tileSize)/PIXELS_TO_METERS, ((i+0.5f)*tileSize)/PIXELS_TO_METERS).setXray(false);
                    } else if(cell.getTile().getProperties().get("id").equals("3")) {
                    	// The cone points at -90 degrees, straight down, with a cone setting of 30
                    	// degrees.
                    	new ConeLight(rayHandler, 150, color, 5, ((j+0.5f)*tileSize)/PIXELS_TO_METERS, ((i+0.5f)*tileSize)/PIXELS_TO_METERS, -90, 30).setXray(false);
                    } else if(cell.getTile().getProperties().get("id").equals("0")){
                    	// Rows are scanned bottom to top and columns left to right, so with
                    	// several spawn tiles the last one in that order wins.
                    	playerbody.setTransform(((j+0.5f)*tileSize)/PIXELS_TO_METERS, ((i+0.5f)*tileSize)/PIXELS_TO_METERS, 0);
                    }
                }
            }
        }
        // The polygon shape served the player and every rectangle, so it is freed only after all
        // of them are built.
        shape.dispose();
	}
	
	/**
	 * Map layer indices drawn again after the lights, so those tiles appear above the light map.
	 */
	int[] layer = {2,2};
	/**
	 * Pixel offsets added to the sprite position; they stay 0 unless inverted is negative.
	 */
	float[] turn = {0,0};
	
	/**
	 * The direction of a speed block, set by the listener: 4 pushes left, 2 pushes right and 0
	 * means none.
	 */
	int speedDir = 0;

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		cam.update();
		
		
		tmr.setView(cam);
		tmr.render();
		
		sb.begin();
		sb.setProjectionMatrix(cam.combined);
		// Only the slots that show() filled are drawn, at their map pixel positions.
		for(int i = 0; i < text.length; i++){
        	if(text[i] != null){
        		System.out.println("Text");
        		font.draw(sb, text[i], text_pos[i].x , text_pos[i].y);
        	}
        }
		sb.end();
		// The ray handler works in meters, so the camera matrix is scaled by 100 to map light
		// positions onto pixel space.
		rayHandler.setCombinedMatrix(cam.combined.cpy().scale(PIXELS_TO_METERS, PIXELS_TO_METERS, 0));
		rayHandler.updateAndRender();
		
		cam.update();
		
		tmr.setView(cam);
		tmr.render(layer);
		
		System.out.println(Gdx.graphics.getFramesPerSecond());


		
		if(inverted < 0){
			turn[0] = -player.getWidth();
			turn[1] = -player.getHeight() + player.getWidth()/2;
		}
		
		// The body position in meters times 100 gives pixels. It is read before world.step, so the
		// sprite shows where the previous step left the body.
		player.setPosition(playerbody.getPosition().x*PIXELS_TO_METERS + turn[0], playerbody.getPosition().y*PIXELS_TO_METERS + turn[1]);
		
		//Cam
		cam.position.x = player.getX()+player.getWidth()/2;
		cam.position.y = player.getY()+player.getHeight()/2;
		cam.update();
		
		// A fixed step of 1/60 s with 6 velocity and 2 position iterations, regardless of delta.
		world.step(1/60f, 6, 2); //Physics
		
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		player.draw(sb); //Player
		sb.end();
		
		input();
	}
	/**
	 * jumping is true once the first jump is used or the player is airborne; secjump is true once
	 * the second jump is used or not available.
	 */
	boolean jumping = false;
	int groundContacts = 0;
	boolean speeding =false;
	/**
	 * Walking speed in meters per second, 200 px/s.
	 */
	float speed = 2f;
	boolean secjump = false;
	
	public void input(){
		tpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		cam.unproject(tpos);
		
		// Setting this every frame means level 1 never gets a second jump.
		if(level < 2){
			secjump = true;
		}
		
		if(level > 3){
			speed = 4f;
		}
		
		// This frees the current screen and starts a fresh Play at the same level.
		// isKeyJustPressed fires once per key press.
		if(Gdx.input.isKeyJustPressed(Keys.R)){
			((Game)Gdx.app.getApplicationListener()).getScreen().dispose();
			((Game)Gdx.app.getApplicationListener()).setScreen(new Play(level));
		}
		
		// While a speed block holds the player, the arrow keys are ignored.
		if(Gdx.input.isKeyPressed(Keys.RIGHT) && !speeding){
			playerbody.setActive(true);
			playerbody.setLinearVelocity(speed, playerbody.getLinearVelocity().y);
		} else if(Gdx.input.isKeyPressed(Keys.LEFT) && !speeding){
			playerbody.setActive(true);
			playerbody.setLinearVelocity(-speed, playerbody.getLinearVelocity().y);
		}
		// With no arrow key held, horizontal motion stops at once.
		if(!Gdx.input.isKeyPressed(Keys.RIGHT) && !Gdx.input.isKeyPressed(Keys.LEFT) && !speeding){
			playerbody.setLinearVelocity(0, playerbody.getLinearVelocity().y);
		}
		
		if(level>4){
			// From level 5 on, holding space while falling after the second jump divides the fall
			// speed by 1.2 each frame; for example -3 m/s becomes -2.5 m/s.
			if(Gdx.input.isKeyPressed(Keys.SPACE) && secjump && jumping && playerbody.getLinearVelocity().y*inverted < 0){
				playerbody.setLinearVelocity(playerbody.getLinearVelocity().x, playerbody.getLinearVelocity().y/1.2f);
			}
		}

		if(Gdx.input.isKeyPressed(Keys.SPACE) && !jumping){
			
			// Box2D clears forces after each step, so this acts for one 1/60 s step, an impulse of
			// about 0.053 N·s. jumping starts false, so one jump is possible before the first
			// landing.
			playerbody.applyForceToCenter(0f,3.2f*inverted,true);
			jumping = true;
		}
		// The second jump only fires while falling, and only once per time in the air.
		if(Gdx.input.isKeyPressed(Keys.SPACE) && !secjump && jumping && playerbody.getLinearVelocity().y*inverted < 0){
			playerbody.applyForceToCenter(0,2.6f*inverted,true);
			secjump = true;
		}
		if(Gdx.input.isKeyJustPressed(Keys.NUM_1)){ 
			// Debug teleports in meters; for example 1.6 m equals 160 px.
			playerbody.setTransform(1.6f, 2.56f, 0);
		}
		if(Gdx.input.isKeyJustPressed(Keys.NUM_2)){ 
			playerbody.setTransform(3.2f,24.96f, 0);
		}
		if(Gdx.input.isKeyJustPressed(Keys.NUM_3)){ 
			playerbody.setTransform(3.52f,53.76f, 0);
		}
		
		// While speeding, the block's velocity of 10 m/s replaces any other horizontal velocity
		// each frame.
		if(speeding){
			switch(speedDir){
		case 4:
			playerbody.setLinearVelocity(-10, playerbody.getLinearVelocity().y);
			break;
		case 2:
			playerbody.setLinearVelocity(10, playerbody.getLinearVelocity().y);
			break;
		}
		}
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
	public void hide() {}

	@Override
	public void dispose() {
		// Frees all resources made in show(), including the player texture that the sprite holds.
		sb.dispose();
		btdr.dispose();
		rayHandler.dispose();
		musik.dispose();
		map.dispose();
		((OrthogonalTiledMapRenderer) tmr).dispose();
		font.dispose();
		player.getTexture().dispose();
	}
	
	/**
	 * Every fixture made in show() carries a string label, and each check matches a pair of labels
	 * in either fixture order.
	 */
	public class MyContactListener implements ContactListener {

        @Override
        public void beginContact(Contact c) {
            Fixture fa = c.getFixtureA();
            Fixture fb = c.getFixtureB();
                        
            // A landing restores both jumps, counts one more ground contact and stops horizontal
            // motion.
            if((fa.getUserData().equals("ground") && fb.getUserData().equals("foot")) || (fb.getUserData().equals("ground") && fa.getUserData().equals("foot"))) { //Foot
                jumping = false;
                secjump = false;
                groundContacts++;
                playerbody.setLinearVelocity(0, playerbody.getLinearVelocity().y);
            } else if((fa.getUserData().equals("death") && fb.getUserData().equals("foot")) || (fb.getUserData().equals("death") && fa.getUserData().equals("foot"))){
                System.out.println("Player is dead");
            }
            
            if((fa.getUserData().equals("speedL") && fb.getUserData().equals("player")) || (fb.getUserData().equals("speedL") && fa.getUserData().equals("player"))) { //SpeedBlocks
                // Entering a block pushes the player and locks the arrow keys through speeding
                // until endContact.
                playerbody.setLinearVelocity(-10, playerbody.getLinearVelocity().y);
                speeding = true;
                speedDir = 4;
            } else if((fa.getUserData().equals("speedR") && fb.getUserData().equals("player")) || (fb.getUserData().equals("speedR") && fa.getUserData().equals("player"))) { //SpeedBlocks
                playerbody.setLinearVelocity(10, playerbody.getLinearVelocity().y);
                speeding = true;
                speedDir = 2;
            }
            
            // From level 3 on, touching a presswall with the player body restores both jumps.
            if(level > 2){
            	if((fa.getUserData().equals("player") && fb.getUserData().equals("presswall")) || (fb.getUserData().equals("player") && fa.getUserData().equals("presswall"))){
            		jumping = false;
                    secjump = false;
            	}
            }
            if((fa.getUserData().equals("end") && fb.getUserData().equals("player")) || (fb.getUserData().equals("end") && fa.getUserData().equals("player"))){
            	System.out.println("Ende!!");
            }

        }

        @Override
        public void endContact(Contact c) {
        	Fixture fa = c.getFixtureA();
            Fixture fb = c.getFixtureB();
            
            if((fa.getUserData().equals("ground") && fb.getUserData().equals("foot")) || (fb.getUserData().equals("ground") && fa.getUserData().equals("foot"))) { //Foot
                // Leaving the last ground it touches counts as airborne, which blocks a first jump
                // until the next landing.
                if(--groundContacts == 0) jumping = true;
            }
            // Leaving either kind of speed block ends the push and returns control to the arrow
            // keys.
            if((fa.getUserData().equals("speedL") && fb.getUserData().equals("player")) || (fb.getUserData().equals("speedL") && fa.getUserData().equals("player")) ||
                		(fa.getUserData().equals("speedR") && fb.getUserData().equals("player")) || (fb.getUserData().equals("speedR") && fa.getUserData().equals("player"))) { //SpeedBlocks
                speeding = false;
                speedDir = 0;
            }
        }

        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {}

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {}
        
    }

}
