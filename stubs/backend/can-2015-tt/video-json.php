{"videos": [
 {"id": "1", "title": "Guinée Équatoriale - Congo : les buts", "image_url": "http://www.appli-server.example/can-2015-tt/images/video1.png", "video_url": "http://www.appli-server.example/can-2015-tt/videos/video1.mp4", "is_3d": "0"},
 {"id": "2", "title": "Gabon - Burkina Faso : le résumé", "image_url": "http://www.appli-server.example/can-2015-tt/images/video2.png", "video_url": "http://www.appli-server.example/can-2015-tt/videos/video2.mp4", "is_3d": "0"},
 {"id": "3", "title": "Zambie - RD Congo : le résumé", "image_url": "http://www.appli-server.example/can-2015-tt/images/video3.png", "video_url": "http://www.appli-server.example/can-2015-tt/videos/video3.mp4", "is_3d": "0"},
 {"id": "4", "title": "Tunisie - Cap-Vert en 3D", "image_url": "http://www.appli-server.example/can-2015-tt/images/video4.png", "video_url": "http://www.appli-server.example/can-2015-tt/videos/video4-3d.mp4", "is_3d": "1"},
 {"id": "5", "title": "Le stade de Bata en 3D", "image_url": "http://www.appli-server.example/can-2015-tt/images/video5.png", "video_url": "http://www.appli-server.example/can-2015-tt/videos/video5-3d.mp4", "is_3d": "1"}
]}
