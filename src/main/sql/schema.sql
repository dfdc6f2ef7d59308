-- Schema of the persistence unit msi on MariaDB
CREATE TABLE country (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	abbreviation VARCHAR(45),
	country_danish VARCHAR(45),
	country_english VARCHAR(45)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE organisation (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	organisation VARCHAR(45),
	countryId INT,
	FOREIGN KEY (countryId) REFERENCES country (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(45) NOT NULL UNIQUE,
	password VARCHAR(45),
	organisationId INT,
	FOREIGN KEY (organisationId) REFERENCES organisation (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE msg_class (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	navtex BOOLEAN NOT NULL DEFAULT 0,
	navwarning BOOLEAN NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transmitter_station (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(45)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE main_area (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	area_english VARCHAR(255),
	area_danish VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE location (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	mainAreaId INT,
	subarea VARCHAR(255),
	subAreaLocalLanguage VARCHAR(255),
	FOREIGN KEY (mainAreaId) REFERENCES main_area (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE priority (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE message (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	messageId INT NOT NULL,
	attachedFilesId INT,
	audiotext TEXT,
	comments TEXT,
	datetimeCreated DATETIME,
	dateTimeDeleted DATETIME,
	dateTimeUpdated DATETIME,
	ENCtext VARCHAR(45),
	isLatest TINYINT NOT NULL DEFAULT 0,
	localLanguage TEXT,
	locationPrecision DOUBLE,
	navtex TEXT,
	navtexNo VARCHAR(45),
	navwarning TEXT,
	reference VARCHAR(45),
	sortOrder DOUBLE,
	symbolId INT,
	useUTC TINYINT,
	validForDraughtGT DOUBLE,
	validForShiptypeId INT,
	validFrom DATETIME,
	validTo DATETIME,
	version INT NOT NULL DEFAULT 0,
	msgClassId INT,
	transmitterId INT,
	locationId INT,
	organisationId INT,
	priorityId INT,
	usernameId INT,
	FOREIGN KEY (msgClassId) REFERENCES msg_class (id),
	FOREIGN KEY (transmitterId) REFERENCES transmitter_station (id),
	FOREIGN KEY (locationId) REFERENCES location (id),
	FOREIGN KEY (organisationId) REFERENCES organisation (id),
	FOREIGN KEY (priorityId) REFERENCES priority (id),
	FOREIGN KEY (usernameId) REFERENCES user (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE maillist (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(45) NOT NULL,
	countryId INT,
	UNIQUE (name, countryId),
	FOREIGN KEY (countryId) REFERENCES country (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE maillist_email (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	email VARCHAR(255) NOT NULL,
	description VARCHAR(255),
	maillistId INT NOT NULL,
	FOREIGN KEY (maillistId) REFERENCES maillist (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE maillog (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	sender VARCHAR(255),
	recipients TEXT,
	cc TEXT,
	bcc TEXT,
	subject VARCHAR(255),
	body LONGTEXT,
	created DATETIME,
	sent DATETIME,
	status VARCHAR(20),
	error TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE diagnostics (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(45) NOT NULL,
	value VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
